// Stand-in for Media3's metadata output (called under the mangled name J1.b_2; the files never name
// it otherwise): where metadata renderers report; none run here.
package J1;

public interface b_2 {
}

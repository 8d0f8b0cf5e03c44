// Stand-in for Media3's text output (called under the mangled name N1.h_2; the files never name it
// otherwise): where text renderers report cues; none run here.
package N1;

public interface h_2 {
}

// Stand-in for Media3's extractor (called under the mangled name T1.r_2; the files never name it
// otherwise): reads a container format; nothing is read here.
package T1;

public interface r_2 {
}

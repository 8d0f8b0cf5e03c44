// Stand-in for Media3's load event info (called under the mangled name L1.i_2; the files never name
// it otherwise): passed along with load events; the files read nothing from it.
package L1;

public final class i_2 {
}

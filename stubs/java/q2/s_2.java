// Stand-in for Media3's subtitle parser (called under the mangled name q2.s_2; the files never name
// it otherwise), with its factory a_2; no subtitles are parsed here.
package q2;

public interface s_2 {
    interface a_2 {
    }
}

// Stand-in for the charts library's data entry (called under the mangled package q4; the files
// never name it otherwise): one point of a data set.
package q4;

public class Entry {
    public final float x;
    public final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

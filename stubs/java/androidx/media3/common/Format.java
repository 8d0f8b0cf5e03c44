// Stand-in for Media3 (androidx.media3.common.Format): a track's format. Also called as
// androidx.media3.common.a_2 (pointed here). The one-letter fields are the names the files read:
// a id, b label, d language, j bitrate, k sample MIME type, v height.
package androidx.media3.common;

public final class Format {
    public final String a;
    public final String b;
    public final String d;
    public final int j;
    public final String k;
    public final int v;
    public final int width;
    public final int height;

    public Format(String id, String label, String language, String sampleMimeType, int bitrate, int width, int height) {
        this.a = id;
        this.b = label;
        this.d = language;
        this.k = sampleMimeType;
        this.j = bitrate;
        this.width = width;
        this.height = height;
        this.v = height;
    }

    @Override
    public String toString() {
        return "Format(" + a + ", " + k + ", " + width + "x" + height + ", " + j + ")";
    }
}

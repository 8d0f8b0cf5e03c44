// Stand-in for Media3's track group (called under the mangled name r1.B_2; the files never name
// it otherwise): the formats of one group. a is its length and a(i) its i-th format.
package r1;

import androidx.media3.common.Format;

public final class B_2 {
    public final int a;
    public final int length;
    private final Format[] formats;

    public B_2(Format... formats) {
        this.formats = formats;
        this.a = formats.length;
        this.length = formats.length;
    }

    public Format a(int index) { return formats[index]; }

    public Format getFormat(int index) { return formats[index]; }
}

// Stand-in for Media3's track group (androidx.media3.common.TrackGroup): the formats of one group. a is
// its length and a(i) its i-th format.
package androidx.media3.common;

public final class TrackGroup {
    public final int a;
    public final int length;
    private final Format[] formats;

    public TrackGroup(Format... formats) {
        this.formats = formats;
        this.a = formats.length;
        this.length = formats.length;
    }

    public Format a(int index) { return formats[index]; }

    public Format getFormat(int index) { return formats[index]; }
}

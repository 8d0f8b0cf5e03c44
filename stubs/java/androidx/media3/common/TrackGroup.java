// Stand-in for Media3's track group (androidx.media3.common.TrackGroup): the formats of one group. length is
// its length and getFormat(i) its i-th format.
package androidx.media3.common;

public final class TrackGroup {
    public final int length;
    private final Format[] formats;

    public TrackGroup(Format... formats) {
        this.formats = formats;
        this.length = formats.length;
    }


    public Format getFormat(int index) { return formats[index]; }
}

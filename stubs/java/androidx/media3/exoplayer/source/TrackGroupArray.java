// Stand-in for Media3's track group array (androidx.media3.exoplayer.source.TrackGroupArray): length is its
// length, get(i) its i-th group.
package androidx.media3.exoplayer.source;

import androidx.media3.common.TrackGroup;

public final class TrackGroupArray {
    public final int length;
    private final TrackGroup[] groups;

    public TrackGroupArray(TrackGroup... groups) {
        this.groups = groups;
        this.length = groups.length;
    }


    public TrackGroup get(int index) { return groups[index]; }
}

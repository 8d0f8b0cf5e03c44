// Stand-in for Media3's track group array (androidx.media3.exoplayer.source.TrackGroupArray): a is its
// length, b(i) and get(i) its i-th group.
package androidx.media3.exoplayer.source;

import androidx.media3.common.TrackGroup;

public final class TrackGroupArray {
    public final int a;
    private final TrackGroup[] groups;

    public TrackGroupArray(TrackGroup... groups) {
        this.groups = groups;
        this.a = groups.length;
    }

    public TrackGroup b(int index) { return groups[index]; }

    public TrackGroup get(int index) { return groups[index]; }
}

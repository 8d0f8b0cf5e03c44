// Stand-in for Media3 (androidx.media3.common.Tracks): the track groups the player reports, each
// with its type and per-track support. Also called as r1.E_2 (pointed here); a, c and d are the
// short names the files call.
package androidx.media3.common;

import java.util.Collections;
import java.util.List;

public final class Tracks {
    public static final Tracks EMPTY = new Tracks(Collections.emptyList());

    private final List<Group> groups;

    public Tracks(List<Group> groups) {
        this.groups = groups;
    }

    /** The groups. */
    public List<Group> a() { return groups; }

    public static final class Group {
        private final TrackGroup trackGroup;
        private final int type;
        private final int[] support;

        public Group(TrackGroup trackGroup, int type, int[] support) {
            this.trackGroup = trackGroup;
            this.type = type;
            this.support = support;
        }

        /** The group's tracks. */
        public TrackGroup a() { return trackGroup; }

        /** Support level of track i (4: handled). */
        public int c(int i) { return support[i]; }

        /** Track type (1 audio, 2 video, 3 text). */
        public int d() { return type; }
    }
}

// Stand-in for Media3 (androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist): an HLS media
// playlist, its segments. A segment's B and z (the names the files read) are its start time and
// duration.
package androidx.media3.exoplayer.hls.playlist;

import java.util.List;

public final class HlsMediaPlaylist {
    public final List<Segment> segments;

    public HlsMediaPlaylist(List<Segment> segments) {
        this.segments = segments;
    }

    public static final class Segment {
        public final String url;
        public final long B;
        public final long z;

        public Segment(String url, long startTime, long duration) {
            this.url = url;
            this.B = startTime;
            this.z = duration;
        }

        @Override
        public String toString() {
            return "Segment(" + url + ", " + B + ", " + z + ")";
        }
    }
}

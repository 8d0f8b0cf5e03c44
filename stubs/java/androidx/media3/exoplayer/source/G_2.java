// Stand-in for Media3's silence source (called under the mangled name
// androidx.media3.exoplayer.source.G_2; the files never name it otherwise): a source of a set
// duration and no media. b_2 is its builder, b sets the duration in microseconds and a builds.
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;

public final class G_2 implements MediaSource {
    private final long durationUs;

    G_2(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public MediaItem getMediaItem() { return new MediaItem(null); }

    @Override
    public long getDurationMs() { return durationUs / 1000; }

    public static final class b_2 {
        private long durationUs;

        public b_2 b(long durationUs) {
            this.durationUs = durationUs;
            return this;
        }

        public G_2 a() { return new G_2(durationUs); }
    }
}

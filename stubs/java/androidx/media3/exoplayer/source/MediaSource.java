// Stand-in for Media3 (androidx.media3.exoplayer.source.MediaSource): what the player prepares.
// Also called as androidx.media3.exoplayer.source.r_2 (pointed here). A source tells the player its
// manifest, duration and liveness; a plain URI source knows neither manifest nor duration.
package androidx.media3.exoplayer.source;

import androidx.media3.common.Timeline;
import androidx.media3.common.MediaItem;

public interface MediaSource {
    MediaItem getMediaItem();

    default Object getManifest() { return null; }

    default long getDurationMs() { return Timeline.TIME_UNSET; }

    default boolean isLive() { return false; }

    interface Factory {
        MediaSource createMediaSource(MediaItem mediaItem);
    }
}

// Stand-in for Media3 (androidx.media3.exoplayer.source.DefaultMediaSourceFactory): makes a source
// for a media item, read through the data source factory it holds. An HLS item's length is read
// from its media playlist when that has ended (a VOD stream: the sum of its segments); otherwise
// (a live stream, or none served) its length is unknown.
package androidx.media3.exoplayer.source;

import androidx.media3.common.Timeline;
import androidx.media3.datasource.DataSource;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import androidx.media3.common.MediaItem;

public final class DefaultMediaSourceFactory implements MediaSource.Factory {
    public final DataSource.Factory dataSourceFactory;

    public DefaultMediaSourceFactory(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public MediaSource createMediaSource(MediaItem mediaItem) {
        long durationMs = playlistDurationMs(mediaItem);
        return new MediaSource() {
            @Override public MediaItem getMediaItem() { return mediaItem; }
            @Override public long getDurationMs() { return durationMs; }
        };
    }

    private static long playlistDurationMs(MediaItem mediaItem) {
        String url = mediaItem.uri == null ? null : mediaItem.uri.toString();
        if (url == null || !url.startsWith("http") || !url.contains(".m3u8")) return Timeline.TIME_UNSET;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            if (c.getResponseCode() != 200) return Timeline.TIME_UNSET;
            String playlist;
            try (InputStream in = c.getInputStream()) { playlist = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
            if (!playlist.contains("#EXT-X-ENDLIST")) return Timeline.TIME_UNSET;
            double seconds = 0;
            for (String line : playlist.split("\n")) {
                if (line.startsWith("#EXTINF:")) seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
            }
            return seconds > 0 ? (long) (seconds * 1000) : Timeline.TIME_UNSET;
        } catch (Exception e) {
            return Timeline.TIME_UNSET;
        }
    }
}

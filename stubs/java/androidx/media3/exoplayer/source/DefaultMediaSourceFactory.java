// Stand-in for Media3 (androidx.media3.exoplayer.source.DefaultMediaSourceFactory): makes a source
// for a media item, read through the data source factory it holds.
package androidx.media3.exoplayer.source;

import androidx.media3.datasource.DataSource;
import r1.q_2;

public final class DefaultMediaSourceFactory implements MediaSource.Factory {
    public final DataSource.Factory dataSourceFactory;

    public DefaultMediaSourceFactory(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public MediaSource createMediaSource(q_2 mediaItem) {
        return () -> mediaItem;
    }
}

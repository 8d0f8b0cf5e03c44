// Stand-in for Media3 (androidx.media3.datasource.cache.CacheWriter): would download a DataSpec
// into the cache; nothing is fetched here, so cache() returns at once with nothing cached.
package androidx.media3.datasource.cache;

import androidx.media3.datasource.DataSpec;

public final class CacheWriter {
    public interface ProgressListener {
        void onProgress(long requestLength, long bytesCached, long newBytesCached);
    }

    public final CacheDataSource dataSource;
    public final DataSpec dataSpec;
    private final ProgressListener progressListener;

    public CacheWriter(CacheDataSource dataSource, DataSpec dataSpec, byte[] temporaryBuffer, ProgressListener progressListener) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.progressListener = progressListener;
    }

    public void cache() {
    }
}

// Stand-in for Media3 (androidx.media3.datasource.cache.CacheDataSource): reads through a cache
// from an upstream source; its factory keeps both.
package androidx.media3.datasource.cache;

import androidx.media3.datasource.DataSource;

public final class CacheDataSource implements DataSource {
    public final SimpleCache cache;
    public final DataSource upstream;

    CacheDataSource(SimpleCache cache, DataSource upstream) {
        this.cache = cache;
        this.upstream = upstream;
    }

    public static final class Factory implements DataSource.Factory {
        private SimpleCache cache;
        private DataSource.Factory upstreamFactory;

        public Factory setCache(SimpleCache cache) {
            this.cache = cache;
            return this;
        }

        public Factory setUpstreamDataSourceFactory(DataSource.Factory upstreamFactory) {
            this.upstreamFactory = upstreamFactory;
            return this;
        }

        @Override
        public CacheDataSource createDataSource() {
            // Media3 throws here when no cache was set, but this stub builds the source with a
            // null cache.
            return new CacheDataSource(cache, upstreamFactory == null ? null : upstreamFactory.createDataSource());
        }
    }
}

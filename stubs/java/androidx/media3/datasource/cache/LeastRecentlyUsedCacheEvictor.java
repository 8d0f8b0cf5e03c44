// Stand-in for Media3 (androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor): holds the
// cache's size limit.
package androidx.media3.datasource.cache;

public final class LeastRecentlyUsedCacheEvictor {
    public final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}

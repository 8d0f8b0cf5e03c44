package app.cache;

/**
 * Configuration for cache
 */
public final class CacheConfig implements CacheSizeProvider {

    /**
     * Maximum size of cache in bytes
     * 50 MB
     */
    @Override
    public int getMaxCacheBytes() {
        // 50 MiB: 50 * 1024 * 1024 = 52,428,800 bytes, well inside int range.
        return 50 * 1024 * 1024;
    }
}

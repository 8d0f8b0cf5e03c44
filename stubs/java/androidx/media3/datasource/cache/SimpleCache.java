// Stand-in for Media3 (androidx.media3.datasource.cache.SimpleCache): a media cache in a
// directory; the directory is made, nothing is written to it (no downloads here).
package androidx.media3.datasource.cache;

import androidx.media3.database.StandaloneDatabaseProvider;
import java.io.File;

public final class SimpleCache {
    public final File cacheDir;
    public final LeastRecentlyUsedCacheEvictor evictor;

    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor, StandaloneDatabaseProvider databaseProvider) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        cacheDir.mkdirs();
    }
}

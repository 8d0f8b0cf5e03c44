/*
 * Has AccountComponent build a content group cache over the assets database and rejects a null
 * result.
 */
package app.di3;

import com.ixdezo.android.data.storage.db.asset.AssetsDb;
import app.content.cache.ContentGroupCache;

public abstract class ContentGroupCacheProvider implements dagger.internal.Factory {
    /**
     * AccountComponent constructs a new ContentGroupCache on every call, so each call here returns
     * a different cache.
     */
    public static ContentGroupCache provide(AccountComponent instance, AssetsDb assetsDb) {
        // AccountComponent builds the ContentGroupCache from the assets database.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideContentGroupCache(assetsDb));
    }
}

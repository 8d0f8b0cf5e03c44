/*
 * Builds a cache2.Cache via CacheModule.provideTrailerCache from a CacheConfig, an AssetRepository
 * and a SettingsProvider, in that order. As with the other Cache factories, a null result throws
 * NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.cache.CacheConfig;
import cache2.Cache;
import com.brimetec.domain.asset.AssetRepository;
import app.settings.SettingsProvider;

public abstract class MultiSourceProvider implements Provider {
    public static Cache provide(CacheModule cacheModule, CacheConfig cacheConfig, AssetRepository assetRepository, SettingsProvider settingsProvider) {
        return (Cache) Preconditions.checkNotNull(cacheModule.provideTrailerCache(cacheConfig, assetRepository, settingsProvider));
    }
}

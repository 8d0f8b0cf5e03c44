/*
 * Supplies the AssetMoreInfoMapper from DataModule.provideFreeAccessMapper, failing with
 * NullPointerException on a null result.
 */
package app.di3;

import app.details.mapping.AssetMoreInfoMapper;

public abstract class AssetMoreInfoMapperProvider implements dagger.internal.Factory {
    public static AssetMoreInfoMapper provide(DataModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFreeAccessMapper());
    }
}

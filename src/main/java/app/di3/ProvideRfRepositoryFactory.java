/*
 * Gets the domain AssetRepository from the account component, built from an AssetSourceRepository;
 * Dagger's check throws NullPointerException on a null result before the cast.
 */
package app.di3;

import com.brimetec.domain.asset.AssetRepository;
import com.brimetec.data.asset.AssetSourceRepository;

public abstract class ProvideRfRepositoryFactory implements dagger.internal.Factory {
    public static AssetRepository provide(
            final AccountComponent accountComponent,
            final AssetSourceRepository assetSourceRepository) {
        return (AssetRepository) dagger.internal.Preconditions.checkNotNullFromProvides(accountComponent.provideAssetRepository(assetSourceRepository));
    }
}

package app.di3;

import assets.AssetRepository;
import com.brimetec.data.asset.AssetSourceRepository;

public abstract class ProvideRfRepositoryFactory implements Pf.d_2 {
    /**
     * The asset repository is built by the account component over assetSourceRepository.
     */
    public static AssetRepository provide(
            final AccountComponent accountComponent,
            final AssetSourceRepository assetSourceRepository) {
        return (AssetRepository) Pf.c_2.c(accountComponent.provideAssetRepository(assetSourceRepository));
    }
}

package app.di3;

import com.brimetec.data.asset.repository.recommendation.AssetIsRecommendRemoteRepository;
import com.brimetec.data.asset.use_case.recommendation.AssetDetailsRecommendUseCase;

public abstract class AssetDetailsRecommendFactory implements Pf.d_2 {
    /**
     * The remote recommendation repository is the sole input, passed on unchanged.
     */
    public static AssetDetailsRecommendUseCase provideAssetDetailsRecommendUseCase(DomainModule domainModule, AssetIsRecommendRemoteRepository assetIsRecommendRemoteRepository) {
        // The cast throws ClassCastException unless the result is an AssetDetailsRecommendUseCase.
        return (AssetDetailsRecommendUseCase) Pf.c_2.c(
                domainModule.provideAssetDetailsRecommendUseCase(assetIsRecommendRemoteRepository)
        );
    }
}

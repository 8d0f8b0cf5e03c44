/*
 * Builds the AssetDetailsRecommendUseCase binding from the domain module, handing it the remote
 * recommendation repository.
 */
package app.di3;

import com.brimetec.data.asset.repository.recommendation.AssetIsRecommendRemoteRepository;
import com.brimetec.data.asset.use_case.recommendation.AssetDetailsRecommendUseCase;

public abstract class AssetDetailsRecommendFactory implements dagger.internal.Factory {
    public static AssetDetailsRecommendUseCase provideAssetDetailsRecommendUseCase(DomainModule domainModule, AssetIsRecommendRemoteRepository assetIsRecommendRemoteRepository) {
        // Dagger's check throws NullPointerException on a null module result, and the cast must
        // then succeed or ClassCastException is thrown at this point.
        return (AssetDetailsRecommendUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.provideAssetDetailsRecommendUseCase(assetIsRecommendRemoteRepository)
        );
    }
}

/*
 * Obtains the recommendation repository from the account component for the given WFSession. A null
 * result makes Dagger's check throw NullPointerException, and the checked value is then cast to
 * AssetIsRecommendRemoteRepository.
 */
package app.di3;

import com.brimetec.data.asset.repository.recommendation.AssetIsRecommendRemoteRepository;
import com.brimetec.data.network.wildfire.WFSession;

public abstract class ProvideAssetIsRecommendRepositoryFactory implements dagger.internal.Factory {
    public static AssetIsRecommendRemoteRepository provide(
            final AccountComponent accountComponent,
            final WFSession wfSession) {
        return (AssetIsRecommendRemoteRepository) dagger.internal.Preconditions.checkNotNullFromProvides(
                accountComponent.provideAssetIsRecommendRemoteRepository(wfSession));
    }
}

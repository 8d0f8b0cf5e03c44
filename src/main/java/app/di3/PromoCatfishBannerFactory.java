/*
 * Builds the PromoCatfishBannerUseCase binding by passing six collaborators to the domain module:
 * the banner provider, the profile manager, the catfish banner remote config, the feature toggle
 * manager, the PromoCatfishBannerNameIdTransformer and the catfish banner creator.
 */
package app.di3;

import banner.CatfishBannerCreator;

import com.ixdezo.tv.ui.profile.subscription.promo.catfish.usecase.PromoCatfishBannerUseCase;
import com.brimetec.data.local.ProfileManager;

import app.freeaccess.FeatureToggleManager;

import tv.oneplusone.feature.banners.banner_provider.BannerProvider;
import tv.oneplusone.feature.banners.remote_config.CatfishBannerRemoteConfig;
import tv.oneplusone.feature.banners.remote_config.PromoCatfishBannerNameIdTransformer;

public abstract class PromoCatfishBannerFactory implements dagger.internal.Factory {
    /**
     * Each collaborator is resolved from the graph before this call and forwarded once, in
     * declared order.
     */
    public static PromoCatfishBannerUseCase providePromoCatfishBannerUseCase(DomainModule domainModule, BannerProvider bannerProvider, ProfileManager profileManager, CatfishBannerRemoteConfig catfishBannerRemoteConfig, FeatureToggleManager featureToggleManager, PromoCatfishBannerNameIdTransformer promoCatfishBannerNameIdTransformer, CatfishBannerCreator catfishBannerCreator) {
        // A null use case throws NullPointerException; otherwise the cast to
        // PromoCatfishBannerUseCase must succeed or ClassCastException is thrown.
        return (PromoCatfishBannerUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.providePromoCatfishBannerUseCase(bannerProvider, profileManager, catfishBannerRemoteConfig, featureToggleManager, promoCatfishBannerNameIdTransformer, catfishBannerCreator)
        );
    }
}

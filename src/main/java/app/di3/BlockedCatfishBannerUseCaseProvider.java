/*
 * Builds the BlockedCatfishBannerUseCase in DomainModule from five inputs: the profile manager,
 * the catfish data producer, the catfish banner remote config, the feature toggle manager and the
 * promo catfish banner name-id transformer. The static method holds no state, so each call passes
 * these five inputs to the module again.
 */
package app.di3;

import com.ixdezo.tv.ui.live.blocked.use_case.BlockedCatfishBannerUseCase;
import com.brimetec.data.local.ProfileManager;
import banner.catfish.CatfishDataProducer;
import tv.oneplusone.feature.banners.remote_config.CatfishBannerRemoteConfig;
import app.freeaccess.FeatureToggleManager;
import tv.oneplusone.feature.banners.remote_config.PromoCatfishBannerNameIdTransformer;

public abstract class BlockedCatfishBannerUseCaseProvider implements dagger.internal.Factory {
    public static BlockedCatfishBannerUseCase provide(DomainModule instance, ProfileManager profileManager,
                                                      CatfishDataProducer catfishDataProducer, CatfishBannerRemoteConfig catfishBannerRemoteConfig,
                                                      FeatureToggleManager featureToggleManager, PromoCatfishBannerNameIdTransformer promoCatfishBannerNameIdTransformer) {
        // All five parameter types differ, so if the module method's parameter order changes, this
        // call fails to compile. A null result throws NullPointerException before the cast.
        return (BlockedCatfishBannerUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideBlockedCatfishBannerUseCase(profileManager, catfishDataProducer, catfishBannerRemoteConfig, featureToggleManager, promoCatfishBannerNameIdTransformer));
    }
}

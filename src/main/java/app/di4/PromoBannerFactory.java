/*
 * Static provider that assembles a PromoBannerManager in the TvServicesModule from promo banner
 * preferences, the ProfileManager, a BannerProvider, the AreaBannerPreviewMapper and the in-memory
 * order storage.
 */
package app.di4;

import com.ixdezo.tv.ui.profile.subscription.promo.PromoBannerManager;
import com.brimetec.data.local.ProfileManager;
import tv.oneplusone.feature.banners.banner_provider.BannerProvider;
import banner.mapping2.AreaBannerPreviewMapper;
import storage.OrderInMemoryStorage;
import settings.PromoBannerPreferences;

public abstract class PromoBannerFactory implements dagger.internal.Factory {
  public static PromoBannerManager provide(TvServicesModule instance, PromoBannerPreferences profileData,
      ProfileManager profileManager, BannerProvider bannerProvider,
      AreaBannerPreviewMapper previewMapper, OrderInMemoryStorage orderStorage) {
    // Arguments go through in received order; checkNotNullFromProvides returns the manager or
    // throws NullPointerException if the module produced null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePromoBannerManager(profileData, profileManager, bannerProvider, previewMapper, orderStorage));
  }
}

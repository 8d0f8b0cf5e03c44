/*
 * Creates the CatfishBannerRemoteConfig from a CatfishDataStore and a
 * PromoCatfishBannerNameIdTransformer using UiModule.providePromoCatfishBannerManager.
 */
package app.di3;

import app.catfish.CatfishDataStore;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import tv.oneplusone.feature.banners.remote_config.CatfishBannerRemoteConfig;
import tv.oneplusone.feature.banners.remote_config.PromoCatfishBannerNameIdTransformer;

public abstract class RemoteConfigBannerProvider implements Provider {
       public static CatfishBannerRemoteConfig provideRemoteConfigBanner(UiModule instance, CatfishDataStore catfishDataStore, PromoCatfishBannerNameIdTransformer promoCatfishBannerNameIdTransformer) {
              // Both inputs are passed in order; a null result throws NullPointerException.
              return Preconditions.checkNotNull(instance.providePromoCatfishBannerManager(catfishDataStore, promoCatfishBannerNameIdTransformer));
           }

}

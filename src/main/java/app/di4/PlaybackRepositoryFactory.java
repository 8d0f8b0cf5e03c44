/*
 * Static provider that builds a SubscriptionManager in the TvServicesModule from the asset
 * repository, a DeepLinkSource and the ContentAreaRepository.
 */
package app.di4;

import area.ContentAreaRepository;
import com.brimetec.domain.asset.AssetRepository;
import deeplink.DeepLinkSource;
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager;

public abstract class PlaybackRepositoryFactory implements dagger.internal.Factory {
  public static SubscriptionManager provide(TvServicesModule instance, AssetRepository assetRepository,
      DeepLinkSource deepLinkSource, ContentAreaRepository contentAreaRepository) {
    // The null check runs before the cast, so a null module result throws NullPointerException
    // rather than being returned.
    return (SubscriptionManager) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSubscriptionManager(assetRepository, deepLinkSource, contentAreaRepository));
  }
}

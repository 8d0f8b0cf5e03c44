package app.di4;

import area.ContentAreaRepository;
import assets.AssetRepository;
import deeplink.DeepLinkSource;
import subscription.SubscriptionManager;

public abstract class PlaybackRepositoryFactory implements Pf.d_2 {
  public static SubscriptionManager provide(TvServicesModule instance, AssetRepository assetRepository,
      DeepLinkSource deepLinkSource, ContentAreaRepository contentAreaRepository) {
    // The asset repository, deep-link source and content area repository feed
    // provideSubscriptionManager, and the cast requires a SubscriptionManager.
    return (SubscriptionManager) Pf.c_2.c(instance.provideSubscriptionManager(assetRepository, deepLinkSource, contentAreaRepository));
  }
}

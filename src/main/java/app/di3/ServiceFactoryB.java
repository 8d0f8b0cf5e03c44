/*
 * Builds a PlaybackSessionStore through PlayerModule.providePlaybackSessionStore from a
 * WatchedContentRepository, a ContentWatchStateTracker and a ResourceProvider, all passed on
 * unchanged. Dagger's checkNotNullFromProvides throws a NullPointerException if the module returns
 * null.
 */
package app.di3;

import sessionstore.PlaybackSessionStore;
import history.WatchedContentRepository;
import tracking.ContentWatchStateTracker;
import resources.ResourceProvider;

public abstract class ServiceFactoryB implements dagger.internal.Factory {
  public static PlaybackSessionStore createServiceB(PlayerModule instance, WatchedContentRepository watchedContentRepository,
      ContentWatchStateTracker contentWatchStateTracker, ResourceProvider resourceProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePlaybackSessionStore(watchedContentRepository, contentWatchStateTracker, resourceProvider));
  }
}

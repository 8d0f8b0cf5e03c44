/*
 * Static provider that assembles a DeepLinkHandleUseCase in the TvServicesModule from a
 * LiveAreaRepository, the DeepLinkMapper, the DeepLinkActionRepository and an analytics tracker.
 */
package app.di4;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;
import com.ixdezo.tv.ui.main.big_screen.deeplinks.DeepLinkActionRepository;
import com.ixdezo.tv.ui.main.big_screen.deeplinks.DeepLinkHandleUseCase;
import com.ixdezo.tv.ui.main.big_screen.deeplinks.DeepLinkMapper;
import repository.LiveAreaRepository;

public abstract class DeepLinkHandleFactory implements dagger.internal.Factory {
  /**
   * The DeepLinkMapper and DeepLinkActionRepository arguments are the types that
   * DeepLinkParserFactory and DeepLinkResolverFactory provide; a null module result is rejected
   * with NullPointerException.
   */
  public static DeepLinkHandleUseCase provide(TvServicesModule instance, LiveAreaRepository deepLinkSource,
      DeepLinkMapper deepLinkMapper, DeepLinkActionRepository actionRepository,
      AnalyticsEventTracker eventTracker) {
    // All four dependencies are forwarded in declared order.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDeepLinkHandleUseCase(deepLinkSource, deepLinkMapper, actionRepository, eventTracker));
  }
}

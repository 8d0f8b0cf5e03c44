/*
 * Static provider returning the TvServicesModule's DeepLinkActionRepository from
 * provideDeepLinkRepository, taking no inputs; a null result throws NullPointerException.
 */
package app.di4;

import com.ixdezo.tv.ui.main.big_screen.deeplinks.DeepLinkActionRepository;

public abstract class DeepLinkResolverFactory implements dagger.internal.Factory {
  public static DeepLinkActionRepository provide(TvServicesModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDeepLinkRepository());
  }
}

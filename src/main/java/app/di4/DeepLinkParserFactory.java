/*
 * Static provider for the DeepLinkMapper, built by the TvServicesModule with no inputs and checked
 * for null before it is returned.
 */
package app.di4;

import com.ixdezo.tv.ui.main.big_screen.deeplinks.DeepLinkMapper;

public abstract class DeepLinkParserFactory implements dagger.internal.Factory {
  public static DeepLinkMapper provide(TvServicesModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDeepLinkMapper());
  }
}

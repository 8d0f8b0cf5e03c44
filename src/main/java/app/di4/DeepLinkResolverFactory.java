package app.di4;

import com.ixdezo.tv.ui.main.big_screen.deeplinks.DeepLinkActionRepository;

public abstract class DeepLinkResolverFactory implements Pf.d_2 {
  public static DeepLinkActionRepository provide(TvServicesModule instance) {
    // Provides the DeepLinkActionRepository through provideDeepLinkRepository, with no arguments.
    return (DeepLinkActionRepository) Pf.c_2.c(instance.provideDeepLinkRepository());
  }
}

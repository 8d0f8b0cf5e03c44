package app.di4;

import com.ixdezo.tv.ui.main.big_screen.deeplinks.DeepLinkMapper;

public abstract class DeepLinkParserFactory implements Pf.d_2 {
  public static DeepLinkMapper provide(TvServicesModule instance) {
    // This takes no dependencies, and each call invokes the module method again.
    return (DeepLinkMapper) Pf.c_2.c(instance.provideDeepLinkMapper());
  }
}

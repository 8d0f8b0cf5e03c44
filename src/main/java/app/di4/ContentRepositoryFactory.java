package app.di4;

import images.ImageUrlResolver;

public abstract class ContentRepositoryFactory implements Pf.d_2 {
  public static ImageUrlResolver provide(AppModule instance) {
    // Provides the ImageUrlResolver, and the module method needs no arguments.
    return (ImageUrlResolver) Pf.c_2.c(instance.provideImageUrlResolver());
  }
}

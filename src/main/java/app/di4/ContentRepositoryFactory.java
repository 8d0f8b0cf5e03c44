/*
 * Static provider returning the AppModule's ImageUrlResolver, which needs no inputs; a null result
 * throws NullPointerException.
 */
package app.di4;

import imageurl.ImageUrlResolver;

public abstract class ContentRepositoryFactory implements dagger.internal.Factory {
  public static ImageUrlResolver provide(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideImageUrlResolver());
  }
}

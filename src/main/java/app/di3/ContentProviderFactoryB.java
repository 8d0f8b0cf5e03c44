/*
 * Returns the ContentRepository from UiComponent.provideContentRepository and throws instead of
 * returning a null.
 */
package app.di3;

import repository.ContentRepository;

public abstract class ContentProviderFactoryB implements dagger.internal.Factory {
  public static ContentRepository createContentProviderB(UiComponent instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideContentRepository());
  }
}

/*
 * Returns the ContentCache from UiComponent.provideContentCache and throws instead of passing on a
 * null.
 */
package app.di3;

import content.ContentCache;

public abstract class ContentProviderFactoryC implements dagger.internal.Factory {
  public static ContentCache createContentProviderC(UiComponent instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideContentCache());
  }
}

/*
 * Returns the ContentProvider supplied by a UiComponent and throws instead of passing on a null.
 */
package app.di3;

import content.ContentProvider;

public abstract class ContentProviderFactory implements dagger.internal.Factory {
  public static ContentProvider createContentProvider(UiComponent instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideContentProvider());
  }
}

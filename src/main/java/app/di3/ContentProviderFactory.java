package app.di3;

import content.ContentProvider;

public abstract class ContentProviderFactory implements Pf.d_2 {
  public static ContentProvider createContentProvider(UiComponent instance) {
    // Takes no dependencies beyond the UiComponent instance itself.
    return Pf.c_2.c(instance.provideContentProvider());
  }
}

package app.di3;

import content.ContentCache;

public abstract class ContentProviderFactoryC implements Pf.d_2 {
  public static ContentCache createContentProviderC(UiComponent instance) {
    // Takes no dependencies beyond the UiComponent instance.
    return Pf.c_2.c(instance.provideContentCache());
  }
}

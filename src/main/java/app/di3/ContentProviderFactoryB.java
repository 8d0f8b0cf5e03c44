package app.di3;

import content.ContentRepository;

public abstract class ContentProviderFactoryB implements Pf.d_2 {
  public static ContentRepository createContentProviderB(UiComponent instance) {
    // Takes no dependencies beyond the UiComponent instance.
    return Pf.c_2.c(instance.provideContentRepository());
  }
}

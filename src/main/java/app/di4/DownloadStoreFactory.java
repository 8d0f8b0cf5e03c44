package app.di4;

import android.content.Context;

import language.LanguageProvider;

public abstract class DownloadStoreFactory implements Pf.d_2 {
  public static LanguageProvider provide(AppModule instance, Context context) {
    // A LanguageProvider is built from the Context alone, and the cast enforces the type.
    return (LanguageProvider) Pf.c_2.c(instance.provideLanguageProvider(context));
  }
}

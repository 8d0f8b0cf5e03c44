package app.di4;

import android.content.Context;

import app.language.LanguageProvider;

public abstract class DownloadStoreFactory implements dagger.internal.Factory {
  public static LanguageProvider provide(AppModule instance, Context context) {
    // A LanguageProvider is built from the Context alone.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLanguageProvider(context));
  }
}

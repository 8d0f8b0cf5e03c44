package app.di4;

import android.content.Context;

import settings.PromoBannerPreferences;

public abstract class ProfileDataFactory implements dagger.internal.Factory {
  public static PromoBannerPreferences provide(AppModule instance, Context context) {
    // PromoBannerPreferences is built from the Context, and PromoBannerFactory takes this type as input.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePromoBannerPrefs(context));
  }
}

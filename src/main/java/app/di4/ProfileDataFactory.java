package app.di4;

import android.content.Context;

import prefs.ProfileData;

public abstract class ProfileDataFactory implements dagger.internal.Factory {
  public static ProfileData provide(AppModule instance, Context context) {
    // ProfileData is built from the Context, and PromoBannerFactory takes this type as input.
    return (ProfileData) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideProfileData(context));
  }
}

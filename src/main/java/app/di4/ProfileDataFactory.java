package app.di4;

import android.content.Context;

import prefs.ProfileData;

public abstract class ProfileDataFactory implements Pf.d_2 {
  public static ProfileData provide(AppModule instance, Context context) {
    // ProfileData is built from the Context, and PromoBannerFactory takes this type as input.
    return (ProfileData) Pf.c_2.c(instance.provideProfileData(context));
  }
}

package app.di4;

import android.content.Context;

import com.brimetec.data.local.ProfileManager;

public abstract class ProfileManagerFactory implements Pf.d_2 {
  public static ProfileManager provide(AppModule instance, Context context) {
    // The ProfileManager is built from the Context, and several factories here take one as input.
    return (ProfileManager) Pf.c_2.c(instance.provideProfileManager(context));
  }
}

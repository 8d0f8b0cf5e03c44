/*
 * Static provider returning the AppModule's ProfileManager, built from the Context, with a
 * NullPointerException raised if the module yields null.
 */
package app.di4;

import android.content.Context;

import com.brimetec.data.local.ProfileManager;

public abstract class ProfileManagerFactory implements dagger.internal.Factory {
  public static ProfileManager provide(AppModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideProfileManager(context));
  }
}

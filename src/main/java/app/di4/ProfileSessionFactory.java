/*
 * Static provider that gets a FeatureToggleManager from the AppModule's provideSessionRepository,
 * feeding it SharedPreferences, the ClientConfig, the ProfileManager and the RemoteConfigFacade in
 * that order.
 */
package app.di4;

import android.content.SharedPreferences;

import com.brimetec.data.local.ProfileManager;

import app.freeaccess.FeatureToggleManager;
import api.ClientConfig;
import com.ixdezo.config.firebase.RemoteConfigFacade;

public abstract class ProfileSessionFactory implements dagger.internal.Factory {
  /**
   * A null return from the module is not passed on; NullPointerException is thrown instead.
   */
  public static FeatureToggleManager provide(AppModule instance, SharedPreferences preferences,
      ClientConfig clientConfig, ProfileManager profileManager, RemoteConfigFacade remoteConfig) {
    // The module result passes through checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSessionRepository(preferences, clientConfig, profileManager, remoteConfig));
  }
}

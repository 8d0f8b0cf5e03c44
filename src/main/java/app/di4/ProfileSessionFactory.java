package app.di4;

import android.content.SharedPreferences;

import com.brimetec.data.local.ProfileManager;

import app.freeaccess.FeatureToggleManager;
import config.ClientConfig;
import com.ixdezo.config.firebase.RemoteConfigFacade;

public abstract class ProfileSessionFactory implements Pf.d_2 {
  public static FeatureToggleManager provide(AppModule instance, SharedPreferences preferences,
      ClientConfig clientConfig, ProfileManager profileManager, RemoteConfigFacade remoteConfig) {
    // The module result passes through Pf.c_2.c, and the cast throws ClassCastException unless it
    // is a FeatureToggleManager.
    return (FeatureToggleManager) Pf.c_2.c(instance.provideSessionRepository(preferences, clientConfig, profileManager, remoteConfig));
  }
}

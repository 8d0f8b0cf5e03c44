/*
 * Static provider that builds a LastLocationHandler in the TvServicesModule from a LocationStore,
 * a SeekController and the PlayerSettingsInteractor.
 */
package app.di4;

import com.ixdezo.tv.player.lastlocation.LastLocationHandler;

import app.player.seek.SeekController;
import assets.LocationStore;
import app.player.settings.interactor.PlayerSettingsInteractor;

public abstract class LastLocationFactory implements dagger.internal.Factory {
  /**
   * checkNotNullFromProvides returns the handler unchanged and throws NullPointerException if the
   * module method returned null.
   */
  public static LastLocationHandler provide(TvServicesModule instance, LocationStore locationStore,
      SeekController seekController, PlayerSettingsInteractor playerSettingsInteractor) {
    // The location store, seek controller and player settings are forwarded unchanged.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLastLocationHandler(locationStore, seekController, playerSettingsInteractor));
  }
}

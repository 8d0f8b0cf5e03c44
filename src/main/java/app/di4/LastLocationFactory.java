package app.di4;

import com.ixdezo.tv.player.lastlocation.LastLocationHandler;

import app.player.seek.SeekController;
import assets.LocationStore;
import playersettings.PlayerSettingsInteractor;

public abstract class LastLocationFactory implements Pf.d_2 {
  public static LastLocationHandler provide(TvServicesModule instance, LocationStore locationStore,
      SeekController seekController, PlayerSettingsInteractor playerSettingsInteractor) {
    // The location store, seek controller and player settings are forwarded unchanged, and the
    // cast requires a LastLocationHandler.
    return (LastLocationHandler) Pf.c_2.c(instance.provideLastLocationHandler(locationStore, seekController, playerSettingsInteractor));
  }
}

/*
 * Obtains the PlayerOverlayController from TvServicesModule's providePlayerInfoMapper using the
 * play-action error mapper; a null result throws a NullPointerException instead of being returned.
 */
package app.di4;

import app.ui.playaction.PlayActionErrorMapper;
import player.overlay.PlayerOverlayController;

public abstract class PlayerOverlayControllerFactory implements dagger.internal.Factory {
  public static PlayerOverlayController provide(TvServicesModule instance,
      PlayActionErrorMapper errorMapper) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePlayerInfoMapper(errorMapper));
  }
}

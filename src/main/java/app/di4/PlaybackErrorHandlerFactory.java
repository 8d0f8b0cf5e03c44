/*
 * Provides a PlaybackErrorHandler from TvServicesModule, built around a ToastErrorHandler.
 */
package app.di4;

import app.error.ToastErrorHandler;
import com.ixdezo.tv.ui.live.PlaybackErrorHandler;

public abstract class PlaybackErrorHandlerFactory implements dagger.internal.Factory {
  /**
   * A null result from the module makes checkNotNullFromProvides throw a NullPointerException.
   */
  public static PlaybackErrorHandler provide(TvServicesModule instance,
      ToastErrorHandler toastErrorHandler) {
    // The ToastErrorHandler is the only input to provideLiveErrorHandler.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLiveErrorHandler(toastErrorHandler));
  }
}

package app.di4;

import app.error.ToastErrorHandler;
import com.ixdezo.tv.ui.live.PlaybackErrorHandler;

public abstract class LiveScreenFactory implements Pf.d_2 {
  public static PlaybackErrorHandler provide(TvServicesModule instance,
      ToastErrorHandler toastErrorHandler) {
    // The ToastErrorHandler is the only input to provideLiveErrorHandler.
    return (PlaybackErrorHandler) Pf.c_2.c(instance.provideLiveErrorHandler(toastErrorHandler));
  }
}

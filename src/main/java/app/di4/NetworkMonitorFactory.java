package app.di4;

import monitor.NetworkMonitor;
import playback.PlaybackSessionStore;

public abstract class NetworkMonitorFactory implements Pf.d_2 {
  public static NetworkMonitor provide(AppModule instance, PlaybackSessionStore sessionStore) {
    // The NetworkMonitor comes from provideLiveUiControlsHelper, which is given the playback
    // session store.
    return (NetworkMonitor) Pf.c_2.c(instance.provideLiveUiControlsHelper(sessionStore));
  }
}

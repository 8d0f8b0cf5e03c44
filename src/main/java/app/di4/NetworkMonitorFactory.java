package app.di4;

import livecontrols.NetworkMonitor;
import app.player.session.PlaybackSessionStore;

public abstract class NetworkMonitorFactory implements dagger.internal.Factory {
  public static NetworkMonitor provide(AppModule instance, PlaybackSessionStore sessionStore) {
    // The NetworkMonitor comes from provideLiveUiControlsHelper, which is given the playback
    // session store.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLiveUiControlsHelper(sessionStore));
  }
}

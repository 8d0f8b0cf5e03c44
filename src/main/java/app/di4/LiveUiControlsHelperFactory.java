package app.di4;

import livecontrols.LiveUiControlsHelper;
import app.player.session.PlaybackSessionStore;

public abstract class LiveUiControlsHelperFactory implements dagger.internal.Factory {
  public static LiveUiControlsHelper provide(AppModule instance, PlaybackSessionStore sessionStore) {
    // The LiveUiControlsHelper comes from provideLiveUiControlsHelper, which is given the playback
    // session store.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLiveUiControlsHelper(sessionStore));
  }
}

/*
 * Returns the LiveProgramState from PlayerModule.provideLiveControl, which takes no inputs; a null
 * result throws.
 */
package app.di3;

import com.ixdezo.tv.ui.live.control.LiveProgramState;

public abstract class LiveControlFactory implements dagger.internal.Factory {
  public static LiveProgramState createLiveControl(PlayerModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLiveControl());
  }
}

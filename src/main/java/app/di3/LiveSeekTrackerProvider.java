/*
 * Returns the LiveSeekTracker that UiModule.provideNavigationStepTracker builds with no inputs,
 * null-checked before return.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.player.live.LiveSeekTracker;

public abstract class LiveSeekTrackerProvider implements Provider {
    public static LiveSeekTracker provide(UiModule uiModule) {
        return Preconditions.checkNotNull(uiModule.provideNavigationStepTracker());
    }
}

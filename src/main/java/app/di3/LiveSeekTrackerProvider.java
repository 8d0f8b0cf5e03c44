package app.di3;

import inject.NullChecks;
import inject.Provider;
import app.player.live.LiveSeekTracker;

public abstract class LiveSeekTrackerProvider implements Provider {
    /**
     * The LiveSeekTracker comes from UiModule.provideNavigationStepTracker, which takes no
     * arguments.
     */
    public static LiveSeekTracker provide(UiModule uiModule) {
        return (LiveSeekTracker) NullChecks.checkNotNull(uiModule.provideNavigationStepTracker());
    }
}

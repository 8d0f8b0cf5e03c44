package app.di4;

import app.analytics.DebugOverrides;
import inject.NullChecks;
import inject.Provider;

public abstract class EventTrackerModule implements Provider {

    /**
     * Returns DebugOverrides from provideLastPlayOriginHolder and takes no other input.
     */
    public static DebugOverrides provideEventTracker(AppComponent appComponent) {
        return NullChecks.checkNotNull(appComponent.provideLastPlayOriginHolder());
    }
}

/*
 * Returns the DebugOverrides produced by AppModule.provideLastPlayOriginHolder and converts a null
 * result to NullPointerException.
 */
package app.di4;

import app.analytics.DebugOverrides;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class EventTrackerModule implements Provider {

    public static DebugOverrides provideEventTracker(AppModule appComponent) {
        return Preconditions.checkNotNull(appComponent.provideLastPlayOriginHolder());
    }
}

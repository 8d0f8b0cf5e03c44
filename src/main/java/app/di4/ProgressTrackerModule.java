package app.di4;

import inject.NullChecks;
import inject.Provider;
import progress.ProgressTracker;

public abstract class ProgressTrackerModule implements Provider {

    /**
     * Returns the ProgressTracker from TvServicesModule and takes no other input.
     */
    public static ProgressTracker provideProgressTracker(TvServicesModule tvServicesModule) {
        return NullChecks.checkNotNull(tvServicesModule.provideProgressTracker());
    }
}

/*
 * Supplies the ProgressTracker from TvServicesModule, which needs no other input; a null tracker
 * raises NullPointerException.
 */
package app.di4;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import progress.ProgressTracker;

public abstract class ProgressTrackerModule implements Provider {

    public static ProgressTracker provideProgressTracker(TvServicesModule tvServicesModule) {
        return Preconditions.checkNotNull(tvServicesModule.provideProgressTracker());
    }
}

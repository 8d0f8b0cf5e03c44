/*
 * Reads the RemoteKeyTracker from MenuComponent.getRemoteKeyTracker, which takes no inputs, and
 * null-checks it before returning.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import tv.analytics.keys.RemoteKeyTracker;

public abstract class RemoteKeyTrackerProvider implements Provider {
    public static RemoteKeyTracker provide(MenuComponent menuComponent) {
        return Preconditions.checkNotNull(menuComponent.getRemoteKeyTracker());
    }
}

package app.di3;

import inject.NullChecks;
import inject.Provider;
import tv.analytics.keys.RemoteKeyTracker;

public abstract class RemoteKeyTrackerProvider implements Provider {
    /**
     * Reads the tracker from MenuComponent.getRemoteKeyTracker rather than from a module.
     */
    public static RemoteKeyTracker provide(MenuComponent menuComponent) {
        return (RemoteKeyTracker) NullChecks.checkNotNull(menuComponent.getRemoteKeyTracker());
    }
}

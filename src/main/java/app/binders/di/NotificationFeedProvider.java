package app.binders.di;

import javax.inject.Provider;
import notification.NotificationFeed;

import static inject.ProvisionChecks.check;

public abstract class NotificationFeedProvider implements Provider<NotificationFeed> {
    /**
     * Returns {@link NotificationFeed} provided by delegates.
     */
    public static NotificationFeed provide(NotificationModule notificationModule) {
        // Each call asks notificationModule again; reuse is up to that module.
        return check(notificationModule.notificationFeed());
    }
}

package app.binders.di;

import javax.inject.Provider;
import notification.NotificationBadge;

import static inject.ProvisionChecks.check;

public abstract class NotificationBadgeProvider implements Provider<NotificationBadge> {
    /**
     * Returns {@link NotificationBadge} provided by delegates.
     */
    public static NotificationBadge provide(NotificationModule notificationModule) {
        // Each call asks notificationModule again; reuse is up to that module.
        return check(notificationModule.notificationBadge());
    }
}

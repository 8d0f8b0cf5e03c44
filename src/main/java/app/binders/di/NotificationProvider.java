package app.binders.di;

import javax.inject.Provider;
import notification.Notification;

import static inject.ProvisionChecks.check;

public abstract class NotificationProvider implements Provider<Notification> {
    /**
     * Returns {@link Notification} provided by delegates.
     */
    public static Notification provide(NotificationModule notificationModule) {
        // Each call asks notificationModule again; reuse is up to that module.
        return check(notificationModule.notification());
    }
}

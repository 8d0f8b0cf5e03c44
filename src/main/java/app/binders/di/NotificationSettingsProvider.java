package app.binders.di;

import javax.inject.Provider;
import notification.NotificationSettings;

import static inject.ProvisionChecks.check;

public abstract class NotificationSettingsProvider implements Provider<NotificationSettings> {
    /**
     * Returns {@link NotificationSettings} provided by delegates.
     */
    public static NotificationSettings provide(NotificationModule notificationModule) {
        // Each call asks notificationModule again; whether it is shared depends on it.
        return check(notificationModule.notificationSettings());
    }
}

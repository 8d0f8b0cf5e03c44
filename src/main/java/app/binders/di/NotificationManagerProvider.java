package app.binders.di;

import app.tv.widget.EventItemWidget;
import javax.inject.Provider;
import notification.Notification;
import notification.NotificationBadge;
import notification.NotificationFeed;
import notification.NotificationSettings;

import static inject.ProvisionChecks.check;

public abstract class NotificationManagerProvider implements Provider<EventItemWidget> {
    /**
     * Returns {@link EventItemWidget} provided by delegates.
     */
    public static EventItemWidget provide(NotificationModule notificationModule,
                                          NotificationSettings notificationSettings, NotificationBadge notificationBadge,
                                          NotificationFeed notificationFeed, Notification notification) {
        // Settings, badge, feed and notification are forwarded in this positional order. The
        // module's signature decides what each slot means, and all four come from the graph.
        return check(notificationModule.notificationManager(
                notificationSettings,
                notificationBadge,
                notificationFeed,
                notification));
    }
}

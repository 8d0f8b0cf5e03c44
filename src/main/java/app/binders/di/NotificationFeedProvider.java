/*
 * Injection factory that returns the notification module's notification feed as an EventAllBinder,
 * after passing it through check.
 */
package app.binders.di;

import javax.inject.Provider;
import gridpreview.EventAllBinder;

import static inject.ProvisionChecks.check;

public abstract class NotificationFeedProvider implements Provider<EventAllBinder> {
    /**
     * Returns {@link EventAllBinder} provided by delegates.
     */
    public static EventAllBinder provide(NotificationModule notificationModule) {
        return check(notificationModule.notificationFeed());
    }
}

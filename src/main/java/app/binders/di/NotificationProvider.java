/*
 * Injection factory that returns the notification module's notification binder, typed as a
 * SportEventBinder, after passing it through check.
 */
package app.binders.di;

import javax.inject.Provider;
import gridpreview.SportEventBinder;

import static inject.ProvisionChecks.check;

public abstract class NotificationProvider implements Provider<SportEventBinder> {
    /**
     * Returns {@link SportEventBinder} provided by delegates.
     */
    public static SportEventBinder provide(NotificationModule notificationModule) {
        return check(notificationModule.notification());
    }
}

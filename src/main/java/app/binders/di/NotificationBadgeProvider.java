/*
 * Injection factory that returns the notification module's notification badge as a RedirectBinder,
 * after passing it through check.
 */
package app.binders.di;

import javax.inject.Provider;
import gridpreview.RedirectBinder;

import static inject.ProvisionChecks.check;

public abstract class NotificationBadgeProvider implements Provider<RedirectBinder> {
    /**
     * Returns {@link RedirectBinder} provided by delegates.
     */
    public static RedirectBinder provide(NotificationModule notificationModule) {
        return check(notificationModule.notificationBadge());
    }
}

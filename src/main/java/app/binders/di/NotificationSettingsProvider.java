/*
 * Injection factory that returns the notification module's notification settings binder, typed as
 * a PopularVodBinder, after passing it through check.
 */
package app.binders.di;

import javax.inject.Provider;
import gridpreview.PopularVodBinder;

import static inject.ProvisionChecks.check;

public abstract class NotificationSettingsProvider implements Provider<PopularVodBinder> {
    /**
     * Returns {@link PopularVodBinder} provided by delegates.
     */
    public static PopularVodBinder provide(NotificationModule notificationModule) {
        return check(notificationModule.notificationSettings());
    }
}

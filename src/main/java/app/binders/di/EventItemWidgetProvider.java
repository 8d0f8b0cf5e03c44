/*
 * Builds the EventItemWidget through NotificationModule.notificationManager from the four injected
 * card binders. They are passed in the module's parameter order (popular VOD, redirect, show-all,
 * event), and the module's list puts SportEventBinder first, then popular VOD, redirect and
 * show-all, which is the order the widget receives; the result goes through check.
 */
package app.binders.di;

import app.tv.widget.EventItemWidget;
import javax.inject.Provider;
import gridpreview.SportEventBinder;
import gridpreview.RedirectBinder;
import gridpreview.EventAllBinder;
import gridpreview.PopularVodBinder;

import static inject.ProvisionChecks.check;

public abstract class EventItemWidgetProvider implements Provider<EventItemWidget> {
    /**
     * Returns {@link EventItemWidget} provided by delegates.
     */
    public static EventItemWidget provide(NotificationModule notificationModule,
                                          PopularVodBinder notificationSettings, RedirectBinder notificationBadge,
                                          EventAllBinder notificationFeed, SportEventBinder notification) {
        return check(notificationModule.notificationManager(
                notificationSettings,
                notificationBadge,
                notificationFeed,
                notification));
    }
}

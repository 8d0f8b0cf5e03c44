/*
 * Supplies a FilterFocusWidget that SecurityModeRowModule.filterFocusWidget builds over the
 * injected ChannelPresenter and VodPresenter; ChannelPresenterProvider obtains that
 * ChannelPresenter from the same module type, and the widget passes through check.
 */
package app.binders.di;

import javax.inject.Provider;
import tv.grid.presenters.ChannelPresenter;
import tv.grid.presenters.VodPresenter;
import app.grid.widget.FilterFocusWidget;

import static inject.ProvisionChecks.check;

public abstract class FilterFocusWidgetProvider implements Provider<FilterFocusWidget> {
    /**
     * Returns {@link FilterFocusWidget} provided by delegates.
     */
    public static FilterFocusWidget provide(SecurityModeRowModule securityModeRowModule,
                                            ChannelPresenter channelPresenter, VodPresenter vodPresenter) {
        return check(securityModeRowModule.filterFocusWidget(channelPresenter, vodPresenter));
    }
}

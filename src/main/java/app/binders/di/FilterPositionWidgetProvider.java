/*
 * Supplies a FilterPositionWidget that PreviewBinderModule.filterPositionWidget builds over four
 * injected binders for VOD, popular VOD, sport events and channel previews; the channel preview
 * binder comes from ChannelPreviewBinderProvider.
 */
package app.binders.di;

import javax.inject.Provider;
import gridpreview.ChannelPreviewBinder;
import gridpreview.PopularVodBinder;
import gridpreview.SportEventBinder;
import gridpreview.VodBinder;
import app.grid.widget.FilterPositionWidget;

import static inject.ProvisionChecks.check;

public abstract class FilterPositionWidgetProvider implements Provider<FilterPositionWidget> {
    /**
     * Returns {@link FilterPositionWidget} provided by delegates.
     */
    public static FilterPositionWidget provide(PreviewBinderModule previewBinderModule,
                                               VodBinder vodBinder, PopularVodBinder popularVodBinder, SportEventBinder sportEventBinder,
                                               ChannelPreviewBinder channelPreviewBinder) {
        // The binders are forwarded in provide's parameter order, so a new binder must be added to
        // both signatures at the matching position; the result passes through check.
        return check(previewBinderModule.filterPositionWidget(
                vodBinder,
                popularVodBinder,
                sportEventBinder,
                channelPreviewBinder));
    }
}

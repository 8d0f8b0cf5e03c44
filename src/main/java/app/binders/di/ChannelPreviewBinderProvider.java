/*
 * Supplies the ChannelPreviewBinder from PreviewBinderModule.channelPreviewBinder on each provide
 * call and returns it after check; FilterPositionWidgetProvider takes this binder as an input.
 */
package app.binders.di;

import javax.inject.Provider;
import gridpreview.ChannelPreviewBinder;

import static inject.ProvisionChecks.check;

public abstract class ChannelPreviewBinderProvider implements Provider<ChannelPreviewBinder> {
    /**
     * Returns {@link ChannelPreviewBinder} provided by delegates.
     */
    public static ChannelPreviewBinder provide(PreviewBinderModule previewBinderModule) {
        return check(previewBinderModule.channelPreviewBinder());
    }
}

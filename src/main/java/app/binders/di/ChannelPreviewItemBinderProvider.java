/*
 * Supplies a ChannelPreviewItemBinder by having
 * ContentGroupBinderFactory.createVariantBChannelContentGroupBinder build it from the injected
 * ResourceProvider; after check, the result is one of the inputs to
 * ContentGroupCompositeWidgetProvider.
 */
package app.binders.di;

import presenter2.ChannelPreviewItemBinder;
import javax.inject.Provider;
import resources.ResourceProvider;

import static inject.ProvisionChecks.check;

public abstract class ChannelPreviewItemBinderProvider implements Provider<ChannelPreviewItemBinder> {
    /**
     * Returns {@link ChannelPreviewItemBinder} provided by delegates.
     */
    public static ChannelPreviewItemBinder provide(ContentGroupBinderFactory contentGroupFactory, ResourceProvider resourceProvider) {
        return check(contentGroupFactory.createVariantBChannelContentGroupBinder(resourceProvider));
    }
}

/*
 * Supplies the show-more row's popular-VOD card binder, one of the four that PreviewBinderModule
 * hands to FilterPositionWidget. Each call builds a new one over its own holder factory.
 */
package app.binders.di;

import javax.inject.Provider;
import gridpreview.PopularVodBinder;

import static inject.ProvisionChecks.check;

public abstract class ShowMorePopularVodBinderProvider implements Provider<PopularVodBinder> {
    /**
     * Returns {@link PopularVodBinder} provided by delegates.
     */
    public static PopularVodBinder provide(PreviewBinderModule previewBinderModule) {
        return check(previewBinderModule.popularVodBinder());
    }
}

/*
 * Supplies a ContentGroupPopularVodItemBinder from
 * ContentGroupBinderFactory.createContentGroupPopularVodItemBinder on every provide call and
 * passes it through check; ContentGroupCompositeWidgetProvider uses it as one of the twelve inputs
 * it forwards to the factory.
 */
package app.binders.di;

import app.binders.ContentGroupPopularVodItemBinder;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class ContentGroupPopularVodItemBinderProvider implements Provider<ContentGroupPopularVodItemBinder> {
    /**
     * Returns {@link ContentGroupPopularVodItemBinder} provided by delegates.
     */
    public static ContentGroupPopularVodItemBinder provide(ContentGroupBinderFactory contentGroupFactory) {
        return check(contentGroupFactory.createContentGroupPopularVodItemBinder());
    }
}

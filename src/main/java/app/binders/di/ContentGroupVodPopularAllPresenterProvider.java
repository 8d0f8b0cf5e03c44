/*
 * Supplies a ContentGroupVodPopularAllPresenter from
 * ContentGroupBinderFactory.createContentGroupAllPopularItemBinder and passes it through check;
 * ContentGroupCompositeWidgetProvider forwards it to the factory together with the VOD-all and
 * channel-all presenters.
 */
package app.binders.di;

import presenter2.ContentGroupVodPopularAllPresenter;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class ContentGroupVodPopularAllPresenterProvider implements Provider<ContentGroupVodPopularAllPresenter> {
    /**
     * Returns {@link ContentGroupVodPopularAllPresenter} provided by delegates.
     */
    public static ContentGroupVodPopularAllPresenter provide(ContentGroupBinderFactory contentGroupFactory) {
        return check(contentGroupFactory.createContentGroupAllPopularItemBinder());
    }
}

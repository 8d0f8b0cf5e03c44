/*
 * Supplies a ContentGroupVodAllPresenter from
 * ContentGroupBinderFactory.createContentGroupAllVodItemBinder on each provide call and returns it
 * after check, for use as one input of the content group composite widget.
 */
package app.binders.di;

import presenter2.ContentGroupVodAllPresenter;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class ContentGroupVodAllPresenterProvider implements Provider<ContentGroupVodAllPresenter> {
    /**
     * Returns {@link ContentGroupVodAllPresenter} provided by delegates.
     */
    public static ContentGroupVodAllPresenter provide(ContentGroupBinderFactory contentGroupFactory) {
        return check(contentGroupFactory.createContentGroupAllVodItemBinder());
    }
}

/*
 * Supplies a ContentGroupChannelAllPresenter from
 * ContentGroupBinderFactory.createContentGroupAllChannelItemBinder and passes it through check;
 * ContentGroupCompositeWidgetProvider receives it as one of its twelve item presenters and
 * binders.
 */
package app.binders.di;

import presenter2.ContentGroupChannelAllPresenter;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class ContentGroupChannelAllPresenterProvider implements Provider<ContentGroupChannelAllPresenter> {
    /**
     * Returns {@link ContentGroupChannelAllPresenter} provided by delegates.
     */
    public static ContentGroupChannelAllPresenter provide(ContentGroupBinderFactory contentGroupFactory) {
        return check(contentGroupFactory.createContentGroupAllChannelItemBinder());
    }
}

/*
 * Assembles the content group composite widget. The injector supplies a ContentGroupBinderFactory
 * plus twelve item presenters and binders, and provide hands all twelve back to the factory's
 * createContentGroupAdapter. Ten of the twelve come from sibling providers in this package that
 * call ContentGroupBinderFactory methods, so the factory type both builds the pieces and combines
 * them into the widget.
 */
package app.binders.di;

import presenter2.ChannelPreviewItemBinder;
import presenter2.ChannelPreviewPresenter;
import presenter2.CompilationGridItemBinder;
import presenter2.CompilationLogoPresenter;
import presenter2.CompilationPresenter;
import presenter2.ContentGroupChannelAllPresenter;
import presenter2.ContentGroupEmptyItemFactory;
import app.binders.ContentGroupPopularVodItemBinder;
import presenter2.ContentGroupVodAllOnboardingPresenter;
import presenter2.ContentGroupVodAllPresenter;
import presenter2.ContentGroupVodPopularAllPresenter;
import presenter2.VodGridItemBinder;
import javax.inject.Provider;
import app.grid.widget.ContentGroupCompositeWidget;

import static inject.ProvisionChecks.check;

public abstract class ContentGroupCompositeWidgetProvider implements Provider<ContentGroupCompositeWidget> {
    /**
     * Returns {@link ContentGroupCompositeWidget} provided by delegates.
     */
    public static ContentGroupCompositeWidget provide(ContentGroupBinderFactory contentGroupFactory,
                                             ChannelPreviewPresenter channelPreviewPresenter, CompilationLogoPresenter compilationLogoPresenter,
                                             CompilationPresenter compilationPresenter, ContentGroupEmptyItemFactory contentGroupEmptyItemFactory,
                                             ContentGroupPopularVodItemBinder contentGroupPopularVodItemBinder, CompilationGridItemBinder compilationGridItemBinder,
                                             VodGridItemBinder vodGridItemBinder, ContentGroupVodAllOnboardingPresenter contentGroupVodAllOnboardingPresenter,
                                             ContentGroupChannelAllPresenter contentGroupChannelAllPresenter, ContentGroupVodPopularAllPresenter contentGroupVodPopularAllPresenter,
                                             ContentGroupVodAllPresenter contentGroupVodAllPresenter, ChannelPreviewItemBinder channelPreviewItemBinder) {
        // The twelve arguments follow provide's own parameters one for one and in the same order,
        // so adding an item type means adding it to both lists at the matching position; the
        // factory's result is returned after check.
        return check(contentGroupFactory.createContentGroupAdapter(
                channelPreviewPresenter,
                compilationLogoPresenter,
                compilationPresenter,
                contentGroupEmptyItemFactory,
                contentGroupPopularVodItemBinder,
                compilationGridItemBinder,
                vodGridItemBinder,
                contentGroupVodAllOnboardingPresenter,
                contentGroupChannelAllPresenter,
                contentGroupVodPopularAllPresenter,
                contentGroupVodAllPresenter,
                channelPreviewItemBinder));
    }
}

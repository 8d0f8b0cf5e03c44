/*
 * Injection factory that builds the search menu from the search module. It combines a transparent
 * menu factory and a content area menu factory, the same types the search results and search
 * providers return, and passes the result through check.
 */
package app.binders.di;

import javax.inject.Provider;
import search.SearchMenu;
import menu.widget.ContentAreaMenuFactory;
import menu.widget.TransparentMenuFactory;

import static inject.ProvisionChecks.check;

public abstract class SearchViewModelProvider implements Provider<SearchMenu> {
    /**
     * Returns {@link SearchMenu} provided by delegates.
     */
    public static SearchMenu provide(SearchModule searchModule, TransparentMenuFactory transparentMenuFactory,
                                     ContentAreaMenuFactory contentAreaMenuFactory) {
        return check(searchModule.searchMenu(transparentMenuFactory, contentAreaMenuFactory));
    }
}

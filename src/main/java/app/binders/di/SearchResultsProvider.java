/*
 * Injection factory that gets the transparent menu factory from the search module and returns it
 * after passing it through check.
 */
package app.binders.di;

import javax.inject.Provider;
import menu.widget.TransparentMenuFactory;

import static inject.ProvisionChecks.check;

public abstract class SearchResultsProvider implements Provider<TransparentMenuFactory> {
    /**
     * Returns {@link TransparentMenuFactory} provided by delegates.
     */
    public static TransparentMenuFactory provide(SearchModule searchModule) {
        return check(searchModule.transparentMenuFactory());
    }
}

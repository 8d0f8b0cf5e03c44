/*
 * Injection factory that gets the content area menu factory from the search module and returns it
 * after passing it through check.
 */
package app.binders.di;

import javax.inject.Provider;
import menu.widget.ContentAreaMenuFactory;

import static inject.ProvisionChecks.check;

public abstract class SearchProvider implements Provider<ContentAreaMenuFactory> {
    /**
     * Returns {@link ContentAreaMenuFactory} provided by delegates.
     */
    public static ContentAreaMenuFactory provide(SearchModule searchModule) {
        return check(searchModule.contentAreaMenuFactory());
    }
}

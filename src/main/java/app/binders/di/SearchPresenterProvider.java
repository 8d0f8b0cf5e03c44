/*
 * Supplies the horizontal menu's SearchPresenter by asking
 * HorizontalMenuModule.provideSearchItemBinder on every provide call and passing the result
 * through ProvisionChecks.check.
 */
package app.binders.di;

import horizontalmenu.SearchPresenter;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class SearchPresenterProvider implements Provider<SearchPresenter> {
    /**
     * Returns {@link SearchPresenter} provided by delegates.
     */
    public static SearchPresenter provide(HorizontalMenuModule horizontalMenuModule) {
        return check(horizontalMenuModule.provideSearchItemBinder());
    }
}

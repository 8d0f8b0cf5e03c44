/*
 * Supplies a FilterSortPresenter from HorizontalMenuModule.provideSortItemBinder, so the sort
 * presenter is built in that module; the value goes through check before it is returned.
 */
package app.binders.di;

import horizontalmenu.FilterSortPresenter;
import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class FilterSortPresenterProvider implements Provider<FilterSortPresenter> {
    /**
     * Returns {@link FilterSortPresenter} provided by delegates.
     */
    public static FilterSortPresenter provide(HorizontalMenuModule horizontalMenuModule) {
        return check(horizontalMenuModule.provideSortItemBinder());
    }
}

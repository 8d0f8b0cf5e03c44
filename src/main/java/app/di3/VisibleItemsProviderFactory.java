/*
 * Combines grid, app-grid and linear visible-items providers into one
 * LayoutManagerVisibleItemsProvider by calling UiComponent.getLayoutVisibleItemsProvider with them
 * in that order. The builder here is a UiComponent rather than a module, and a null result still
 * throws NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.visibleitems.AppGridVisibleItemsProvider;
import app.visibleitems.GridVisibleItemsProvider;
import ui.recycler.provider.LayoutManagerVisibleItemsProvider;
import app.visibleitems.LinearVisibleItemsProvider;

public abstract class VisibleItemsProviderFactory implements Provider {
    public static LayoutManagerVisibleItemsProvider provide(UiComponent uiComponent, GridVisibleItemsProvider gridVisibleItemsProvider, AppGridVisibleItemsProvider appGridVisibleItemsProvider, LinearVisibleItemsProvider linearVisibleItemsProvider) {
        return Preconditions.checkNotNull(uiComponent.getLayoutVisibleItemsProvider(gridVisibleItemsProvider, appGridVisibleItemsProvider, linearVisibleItemsProvider));
    }
}

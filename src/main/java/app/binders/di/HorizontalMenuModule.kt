/*
 * Builds the horizontal menu widget from six item presenters: sort, search, quick filter, menu,
 * filter and divider. Each presenter is made by its own provide method around a new view-holder
 * factory. provideHorizontalMenuRowGroup takes all six ready-made and passes them in that order to
 * PlainCompositeWidget, imported here as HorizontalMenuWidget. No method stores what it builds, so
 * each call yields new instances.
 */
package app.binders.di

import horizontalmenu.DividerPresenter
import horizontalmenu.DividerViewHolderFactory
import horizontalmenu.FilterPresenter
import horizontalmenu.FilterSortPresenter
import horizontalmenu.FilterSortViewHolderFactory
import horizontalmenu.FilterViewHolderFactory
import horizontalmenu.MenuPresenter
import horizontalmenu.MenuViewHolderFactory
import horizontalmenu.QuickFilterPresenter
import horizontalmenu.QuickFilterViewHolderFactory
import horizontalmenu.SearchPresenter
import horizontalmenu.SearchViewHolderFactory
import app.grid.widget.PlainCompositeWidget as HorizontalMenuWidget
import widget.BaseItemDelegate

/**
 * The methods are not declared in call order. The row group's parameters decide which presenters
 * must be built before it.
 */
internal class HorizontalMenuModule {

    fun provideDividerItemBinder(): DividerPresenter =
        DividerPresenter(DividerViewHolderFactory())

    fun provideFilterItemBinder(): FilterPresenter =
        FilterPresenter(FilterViewHolderFactory())

    // Every menu item binder is handed to the widget as the shared horizontal-menu binder type.
    fun provideHorizontalMenuRowGroup(
        sortItemBinder: FilterSortPresenter,
        searchItemBinder: SearchPresenter,
        quickFilterItemBinder: QuickFilterPresenter,
        menuItemBinder: MenuPresenter,
        filterItemBinder: FilterPresenter,
        dividerItemBinder: DividerPresenter,
    ): HorizontalMenuWidget = HorizontalMenuWidget(
        listOf(
            sortItemBinder,
            searchItemBinder,
            quickFilterItemBinder,
            menuItemBinder,
            filterItemBinder,
            dividerItemBinder,
        ).map {
            // Each binder is handed on as the base delegate class the widget takes; the cast only
            // widens the list's element type.
            it as BaseItemDelegate
        },
    )

    /**
     * MenuPresenter gets a MenuViewHolderFactory of its own; no factory is shared with another
     * presenter.
     */
    fun provideMenuItemBinder(): MenuPresenter =
        MenuPresenter(MenuViewHolderFactory())

    fun provideQuickFilterItemBinder(): QuickFilterPresenter =
        QuickFilterPresenter(QuickFilterViewHolderFactory())

    fun provideSearchItemBinder(): SearchPresenter =
        SearchPresenter(SearchViewHolderFactory())

    /**
     * The sort item uses FilterSortPresenter, a separate class from the FilterPresenter that
     * provideFilterItemBinder returns.
     */
    fun provideSortItemBinder(): FilterSortPresenter =
        FilterSortPresenter(FilterSortViewHolderFactory())
}

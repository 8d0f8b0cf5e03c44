package app.di3

import app.visibleitems.AppGridVisibleItemsProvider
import app.visibleitems.GridVisibleItemsProvider
import app.visibleitems.LinearVisibleItemsProvider
import repository.ContentRepository
import ui.recycler.provider.LayoutManagerVisibleItemsProvider

/** The lists' visible-item tracking and the view models' content lookups, as the UI component's providers ask for them. */
class UiComponent {
    fun getLayoutVisibleItemsProvider(grid: GridVisibleItemsProvider, appGrid: AppGridVisibleItemsProvider, linear: LinearVisibleItemsProvider) =
        LayoutManagerVisibleItemsProvider(grid, linear, appGrid)

    fun provideContentRepository(): ContentRepository = object : ContentRepository {}
}

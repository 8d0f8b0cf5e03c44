package com.ixdezo.tv.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.content.cache.ContentGroupCache
import app.content.group.ContentGroupRepositoryFacade
import app.contentgroup.ContentGroupPager
import com.brimetec.util.pagination.content_group.PaginationManagerContentGroup

/**
 * The grid part's objects (rows, grids, galleries, show more), built once, on first use, from
 * [component]'s data graph. The screens' inject(x) functions and view models join as the screens
 * come into the build.
 */
class GridGraph(private val component: AppComponent) {

    /** The content groups loaded for the areas, kept while paging (AccountComponent's cache). */
    val contentGroupCache by lazy { ContentGroupCache(component.data.assetsDb) }

    /** As AccountComponent.provideContentGroupRepositoryFacade. */
    val contentGroupRepositoryFacade by lazy {
        ContentGroupRepositoryFacade(contentGroupCache, component.data.contentGroupRepository)
    }

    /** As DomainModule.provideContentGroupInteractor (app.di3.EventProvider), over the content-group pages. */
    val contentGroupPager by lazy { ContentGroupPager(contentGroupRepositoryFacade, PaginationManagerContentGroup()) }

    /** The grid part's view models; none is in the build yet. */
    @Suppress("UNUSED_PARAMETER")
    fun createViewModel(modelClass: Class<*>, handle: SavedStateHandle): ViewModel? = null
}

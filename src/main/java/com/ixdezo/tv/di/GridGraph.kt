package com.ixdezo.tv.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.content.cache.ContentGroupCache
import app.content.group.ContentGroupRepositoryFacade
import app.contentgroup.ContentGroupPager
import animation.VerticalScrollCalculator
import app.recycler.animation.AcceleratedScrollCalculator
import app.recycler.animation.AnimationAwareScrollCalculator
import app.recycler.animation.ClampedScrollCalculator
import app.recycler.animation.DefaultScrollBehavior
import app.recycler.animation.OrientationScrollCalculator
import com.brimetec.util.pagination.content_group.PaginationManagerContentGroup
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundHelper
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager
import com.ixdezo.tv.ui.main.image_helper.PromozoneViewsHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.DefaultScrollResolver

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

    /**
     * As UiModule.provideScrollResolver over provideDefaultScrollCalculator (the accelerated
     * horizontal calculator at 600, DefaultScrollBehavior(300)) and provideNoAnimationScrollCalculator
     * (the same horizontal one, VerticalScrollCalculator(300)): how the grid's rows scroll on a held key.
     */
    val scrollResolverFactory by lazy {
        val horizontal = AcceleratedScrollCalculator(600)
        DefaultScrollResolver.ScrollResolverFactory(
            AnimationAwareScrollCalculator(
                component.data.animationSettingPreferences,
                OrientationScrollCalculator(horizontal, DefaultScrollBehavior(300)),
                ClampedScrollCalculator(horizontal, VerticalScrollCalculator(300)),
            ),
            CoroutineScope(SupervisorJob() + Dispatchers.IO),
        )
    }

    /** As UiModule.provideHomeBackgroundHelper: the home screen's background, shared by the grid and the galleries. */
    val homeBackgroundHelper by lazy { HomeBackgroundHelper() }

    /** As UiModule.providePromozoneManager over providePromozoneViewsHolder: the promo zone's rotation. */
    val promozoneManager by lazy {
        PromozoneManager(homeBackgroundHelper, component.data.languageProvider, PromozoneViewsHolder(), component.data.analyticsManager)
    }

    /** The grid part's view models; none is in the build yet. */
    @Suppress("UNUSED_PARAMETER")
    fun createViewModel(modelClass: Class<*>, handle: SavedStateHandle): ViewModel? = null
}

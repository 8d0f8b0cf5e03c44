/*
 * Factory methods that build the PeltaVio data store, the filter mapper, the placeholder provider
 * and the events pagination use case. Each call constructs a new instance, and nothing is kept
 * between calls. provideEventsPaginationUseCase takes the filter mapper and the placeholders as
 * parameters, so a caller must obtain those first, for example from the other providers here.
 */
package app.peltavio.di

import android.content.Context
import asset.mapper.ContentPreviewMapper
import com.ixdezo.tv.cache.ContentFetcher
import com.ixdezo.tv.ui.live.peltavio.ContentGroupFiltersUiMapper
import com.ixdezo.tv.ui.live.peltavio.EventsPaginationUseCase
import com.ixdezo.tv.ui.live.peltavio.PeltaVioPlaceholders
import com.ixdezo.tv.ui.live.peltavio.grid.events.PeltaVioEventMapper
import com.ixdezo.tv.ui.match_center.PeltaVioDataSource
import com.ixdezo.tv.ui.match_center.PeltaVioDataStoreImpl
import resources.ResourceProvider
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource

class PeltaVioModule {

    /**
     * Dependents get the PeltaVioDataSource interface, never the implementation type.
     */
    fun providePeltaVioDataStore(context: Context): PeltaVioDataSource =
        PeltaVioDataStoreImpl(context)

    fun provideContentGroupFiltersUiMapper(): ContentGroupFiltersUiMapper =
        ContentGroupFiltersUiMapper()

    /**
     * Hands each dependency unchanged to the EventsPaginationUseCase constructor, in the order
     * that constructor declares.
     */
    fun provideEventsPaginationUseCase(
        cw: ContentGroupResource,
        vodRepository: ContentFetcher,
        vodMapper: ContentPreviewMapper,
        uiMapper: PeltaVioEventMapper,
        defaultItemsProviders: PeltaVioPlaceholders,
        contentGroupFiltersUiMapper: ContentGroupFiltersUiMapper
    ): EventsPaginationUseCase = EventsPaginationUseCase(
        cw,
        vodRepository,
        vodMapper,
        uiMapper,
        defaultItemsProviders,
        contentGroupFiltersUiMapper
    )

    /**
     * The placeholders get the given ResourceProvider at construction.
     */
    fun provideDefaultItemsProviders(resourcesProvider: ResourceProvider): PeltaVioPlaceholders =
        PeltaVioPlaceholders(resourcesProvider)
}

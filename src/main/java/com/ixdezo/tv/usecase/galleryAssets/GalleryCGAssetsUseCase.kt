/*
 * Builds a map from content groups to their asset previews. getAssetsForCGs sends compilation
 * groups to the compilation repository and every other group through the pagination manager and
 * the cached group resource, then merges the resulting pairs into one map.
 * resetCgPaginationManager must be called before any load, because the delegated pagination field
 * throws until it holds a manager. Load failures become empty lists rather than errors.
 */
package com.ixdezo.tv.usecase.galleryAssets

import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource
import com.ixdezo.android.data.cache.policy.CachePolicy
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupCache
import com.ixdezo.tv.usecase.CacheTimeProvider
import com.brimetec.data.asset.VodMapper
import com.brimetec.data.repository.remote.CompilationRemoteRepository
import com.brimetec.domain.model.content.AssetPreview
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.properties.Delegates

internal class GalleryCGAssetsUseCase(
    private val compilationRepository: CompilationRemoteRepository,
    private var cacheRepository: ContentGroupResource,
    private val vodMapper: VodMapper,
    private var contentGroupCache: ContentGroupCache,
    private val cacheConfig: CacheTimeProvider
) {
    /**
     * Not-null delegate: reading it before resetCgPaginationManager has been called throws
     * IllegalStateException, so every non-compilation load depends on that call.
     */
    private var cgPaginationManager: GalleryAssetsPaginationManager by Delegates.notNull()

    fun getAssetsForCGs(
        welviLia: List<ContentGroup>
    ): Single<MutableMap<ContentGroup, List<AssetPreview>>> {
        // flatMap may interleave the inner streams, so pairs arrive in completion order; the map
        // is keyed by group, so order does not matter, and a group listed twice keeps whichever
        // pair arrives last.
        return Observable.fromIterable(welviLia)
            .flatMap { group ->
                if (group.type == ContentGroup.Type.COMPILATIONS) {
                    // A compilation group whose request fails or returns nothing emits no pair, so
                    // it is absent from the returned map rather than mapped to an empty list.
                    getCompilations(group)
                } else {
                    getAssetsByGroup(group)
                }
            }
            .collectInto(mutableMapOf<ContentGroup, List<AssetPreview>>()) { map, (group, assets) ->
                map[group] = assets
            }
    }

    private fun getAssetsByGroup(
        group: ContentGroup
    ): Observable<Pair<ContentGroup, List<AssetPreview>>> {
        cgPaginationManager.registerGroup(group)

        // A group without a registered state yields null here; the == true check below then treats
        // it like a group with no further page.
        val paginationManager = cgPaginationManager.groupStates()[group]?.paginationManager()
        return if (paginationManager?.hasNextPage() == true) {
            val isCached = checkAndClearCache(group.id)

            // A group with a pending cache entry is reloaded without using the cache
            val cachePolicy = CachePolicy(
                type = if (isCached) CachePolicy.Type.NEVER else CachePolicy.Type.TIME_CHECK,
                validity = cacheConfig.getCacheTime()
            )

            // onErrorReturn turns a failed page load into an empty list, so one failing group does
            // not fail the whole Single.
            cacheRepository.load<List<AssetPreview>>(
                params = CacheParams.GroupPageRequest(
                    groupId = group.id,
                    pageTitle = group.title,
                    offset = paginationManager.paginationRange.offset,
                    limit = paginationManager.paginationRange.limit
                ),
                cachePolicy = cachePolicy
            )
                .onErrorReturn(::emptyAssetsOnError)
                .map { group to it }
                .toObservable()
        } else {
            // Groups with no next page still appear in the map, paired with an empty list.
            Observable.just(group to emptyList<AssetPreview>())
        }
    }

    private fun getCompilations(
        group: ContentGroup
    ): Observable<Pair<ContentGroup, List<AssetPreview>>> {
        return compilationRepository.getCompilationsForContentGroup(contentGroupId = group.id)
            .onErrorReturn(::emptyCompilationsOnError)
            .filter(List<AssetPreview>::isNotEmpty)
            .map { group to vodMapper.toCompilationFilterPreview(it, group.id) }
            .toObservable()
    }

    private fun checkAndClearCache(groupId: String): Boolean {
        // Reports whether an entry existed and removes it in the same step, so the NEVER policy
        // applies only once for each entry found.
        return contentGroupCache.hasEntry(groupId).apply {
            if (this) contentGroupCache.removeEntry(groupId)
        }
    }

    /**
     * Replaces the manager used by all later group loads; the previous manager's registered groups
     * and page positions are no longer consulted.
     */
    fun resetCgPaginationManager(paginationManager: GalleryAssetsPaginationManager) {
        cgPaginationManager = paginationManager
    }

    private fun emptyAssetsOnError(@Suppress("UNUSED_PARAMETER") e: Throwable) =
        emptyList<AssetPreview>()

    private fun emptyCompilationsOnError(@Suppress("UNUSED_PARAMETER") s: Throwable): List<AssetPreview> {
        return emptyList()
    }
}

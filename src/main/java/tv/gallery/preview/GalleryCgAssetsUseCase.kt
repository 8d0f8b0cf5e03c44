/*
 * Loads preview assets for a list of content groups, one group at a time, and collects the
 * non-empty results into a map keyed by group. Compilation groups come from a remote repository
 * and are kept only when they hold more than two items. Other groups are read through a cached
 * resource, using the offset and limit from a pagination registry that must be set with
 * setPaginationManager before loading. Errors in either path become empty results, and empty
 * groups are left out of the map.
 */
package tv.gallery.preview

import app.tv.contentgroup2.ContentGroupFilter
import com.ixdezo.android.data.cache.policy.CachePolicy
import com.ixdezo.android.domain.model.content.ContentGroup
import com.brimetec.data.repository.remote.CompilationRemoteRepository
import app.expiration.CgTimeExpirationRemoteConfig
import app.content.preview.ContentGroupPreview
import asset.mapper.ContentPreviewMapper
import io.reactivex.Flowable
import io.reactivex.Single
import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewExpanded
import kotlin.properties.Delegates

class GalleryCgAssetsUseCase(
    private val compilationRemoteRepository: CompilationRemoteRepository,
    private val contentGroupResource: ContentGroupResource,
    private val vodMapper: ContentPreviewMapper,
    private val contentGroupCacheStateHolder: ContentGroupFilter,
    private val cgTimeExpirationRemoteConfig: CgTimeExpirationRemoteConfig,
) {
    /**
     * Delegates.notNull makes any read before setPaginationManager throw IllegalStateException.
     */
    private var cgPaginationManager: PaginationStateRegistry by Delegates.notNull()

    fun setPaginationManager(paginationManager: PaginationStateRegistry) {
        cgPaginationManager = paginationManager
    }

    fun loadWelviLia(
        listContentGroup: List<ContentGroup>
    ): Single<MutableMap<ContentGroup, List<WidgetPreviewExpanded>>> {
        // concatMap keeps the groups in input order and subscribes to each load only after the
        // previous one completes.
        return Flowable.fromIterable(listContentGroup)
            .concatMap { group ->
                if (group.type == ContentGroup.Type.COMPILATIONS) {
                    loadCompilations(group)
                } else {
                    loadContentGroup(group)
                }
            }
            .collect({ mutableMapOf<ContentGroup, List<WidgetPreviewExpanded>>() }) { map, pair ->
                putNonEmpty(map, pair)
            }
    }

    private fun putNonEmpty(
        map: MutableMap<ContentGroup, List<WidgetPreviewExpanded>>,
        pair: Pair<ContentGroup, List<WidgetPreviewExpanded>>
    ) {
        // Empty lists are dropped, so a group missing from the returned map had nothing to show.
        if (pair.second.isNotEmpty()) {
            map[pair.first] = pair.second
        }
    }

    private fun loadContentGroup(group: ContentGroup): Flowable<Pair<ContentGroup, List<WidgetPreviewExpanded>>> {
        // ensureState creates a state for an unseen group, so the lookups below find an entry.
        cgPaginationManager.ensureState(group)

        // The resource is queried only when the group's paging controller reports isFinished.
        // Otherwise the group is emitted with an empty list and later dropped.
        if (cgPaginationManager.states[group]?.manager?.isFinished == true) {
            // If the filter had marked this group as excluded, the cache is bypassed with NEVER
            // and the mark is cleared. Otherwise TIME_CHECK applies with the remote expiration
            // time.
            val cachePolicyType: CachePolicy.Type = if (checkAndClearCache(group.uuid, group.type)) {
                CachePolicy.Type.NEVER
            } else {
                CachePolicy.Type.TIME_CHECK
            }

            val cachePolicy =
                CachePolicy(
                    cachePolicyType,
                    cgTimeExpirationRemoteConfig.expirationTime()
                )

            val scrollListener = cgPaginationManager.states[group]?.manager

            return contentGroupResource.load<ContentGroupPreview>(
                CacheParams.ContentGroupRequest(
                    group.uuid,
                    group.provider,
                    scrollListener!!.paginationRange.offset,
                    scrollListener.paginationRange.limit,
                    group.type
                ),
                cachePolicy
            )
                .onErrorReturn { ContentGroupPreview.empty() }
                .map { attachOnboardingData(group, it) }
                .toFlowable()
        }
        return Flowable.just(
            group to emptyList()
        )
    }

    private fun attachOnboardingData(
        group: ContentGroup,
        contentGroupPreview: ContentGroupPreview
    ): Pair<ContentGroup, List<WidgetPreviewExpanded>> {
        // Event groups with fewer than three assets are not shown.
        if (contentGroupPreview.assets.any { it.type == "SPORT_EVENT" || it.type == "EVENT" }) {
            // For example, two assets where one has type EVENT yield an empty list, which
            // putNonEmpty then drops. Three or more assets continue on.
            if (contentGroupPreview.assets.size < 3) {
                return group to emptyList()
            }
        }

        // The group object passed in is updated in place, so anyone holding it sees the new
        // onboarding fields and name.
        val onboardingData = contentGroupResource.getOnboardingData(group.uuid)

        group.onboarding = onboardingData.onboarding
        group.posterTitle = onboardingData.posterTitle
        group.posterDescription = onboardingData.posterDescription
        group.groupDescription = onboardingData.groupDescription
        group.linkBackgroundPage = onboardingData.linkBackgroundPage
        group.name = onboardingData.groupName
        return group to contentGroupPreview.assets
    }

    private fun checkAndClearCache(groupUuid: String, groupType: ContentGroup.Type): Boolean {
        // Reports whether the group was marked excluded and removes the mark, so the cache bypass
        // happens once per marking.
        val isCacheEmpty = contentGroupCacheStateHolder.isExcluded(groupUuid, groupType)
        if (isCacheEmpty) {
            contentGroupCacheStateHolder.removeExcludedGroup(groupUuid)
        }

        return isCacheEmpty
    }

    private fun loadCompilations(group: ContentGroup): Flowable<Pair<ContentGroup, List<WidgetPreviewExpanded>>> {
        // Errors become an empty list. The filter then turns an empty list into an empty Maybe, so
        // no pair is emitted and the group is absent from the map.
        return compilationRemoteRepository.getCompilationsForContentGroup(group.uuid)
            .onErrorReturn { emptyList() }
            .filter { previews -> previews.isNotEmpty() }
            .map { compilation ->
                if (compilation.size > 2) {
                    // Only lists of three or more compilations are mapped. Lists of one or two
                    // give an empty list, which is then dropped.
                    group to vodMapper.createCompilationPreviews(compilation, group)
                } else {
                    group to emptyList<WidgetPreviewExpanded>()
                }
            }
            .toFlowable()
    }
}

/*
 * Loads the sport events of one content group page by page and turns the first page into a
 * ready-to-show result. loadEvents fetches the first page, stores its offset in the group's
 * pagination manager, then maps the assets to previews and picks UI rows, the event to focus, a
 * placeholder and filter chips. downloadNextPage and downloadPreviousPage both go through
 * downloadPage, which reads the same manager from EntryProvider by contentGroupId. downloadPage
 * asks the manager for a range, loads that range through the cache resource and reports the count
 * back to the manager.
 */
package com.ixdezo.tv.ui.live.peltavio

import app.content.preview.ContentGroupPreview
import com.commonWildfire.dto.content.TVContentGroupResponse
import com.commonWildfire.dto.content.TVContentGroupResponseV1
import com.commonWildfire.dto.assets.Vod
import com.ixdezo.android.data.cache.policy.CachePolicy
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.cache.ContentFetcher
import com.ixdezo.tv.ui.live.peltavio.grid.events.PeltaVioEventMapper
import com.brimetec.util.pagination.PaginationRange
import com.brimetec.domain.navigation.GroupId
import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource
import focus.FocusTarget
import java.util.Date
import kotlin.math.abs
import kotlin.math.sign
import asset.mapper.ContentPreviewMapper
import oneplusone.ui.tv.sportarea.recycler.preview.event.EventType
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventLiveOrRecordPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview as EventsMatchCenterPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview.RegularEventPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.FilterBasePreview.FilterPreview
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import pagination.PaginationManager
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Keeps no paging state of its own: each call gets the manager for its group from the
 * EntryProvider it is given.
 */
class EventsPaginationUseCase(
    private val cache: ContentGroupResource,
    private val vodRepository: ContentFetcher,
    private val vodMapper: ContentPreviewMapper,
    private val uiMapper: PeltaVioEventMapper,
    private val defaultItemsProviders: PeltaVioPlaceholders,
    private val contentGroupFiltersUiMapper: ContentGroupFiltersUiMapper,
) {
    /**
     * Builds the first-page result; neighbour pages are passed as empty lists because nothing else
     * has been loaded yet.
     */
    private fun TVContentGroupResponseV1.toPeltaVioEvents(
        contentGroupId: String,
        previouslyShiftedToEventId: EventsMatchCenterPreview?,
        selectedFilter: FilterPreview?,
    ): FirstRequestResult {
        val targetGroupId = GroupId(contentGroupId)
        val parsedEvents =
            vodMapper.createExpandedPreviews(
                vods = assetList.filterIsInstance<Vod>(),
                redirectToItem = null,
                redirectToTab = null,
                groupId = targetGroupId.value,
                responseContentGroupType = ContentGroup.Type.EVENT,
                requestContentGroupType = ContentGroup.Type.EVENT,
                forceLastViewed = false,
            )

        val events =
            uiMapper.mergeEventItems(
                parsed = parsedEvents,
                previousNeighbourPage = emptyList<Any>(),
                nextNeighbourPage = emptyList<Any>(),
                isCombinedView = isTableView,
                groupId = contentGroupId,
            )

        // An event the user already moved to keeps the focus; otherwise the nearest event is
        // chosen.
        val eventIdToShiftTo = findNearestEventId(parsedEvents, previouslyShiftedToEventId)

        return FirstRequestResult(
            items = events,
            firstItemToFocus =
                events.findFocusTarget(
                    itemId = eventIdToShiftTo,
                ),
            shouldShow = placeholderFor(parsedEvents),
            isTableView = isTableView,
            filters = buildFilters(selectedFilter),
        )
    }

    /**
     * Puts the "All" chip first, then one chip per server filter. A null selection or an empty id
     * both count as "All". Chips stay visible when a specific filter returned no assets, so the
     * user can switch back, but with "All" selected an empty list hides them.
     */
    private fun TVContentGroupResponse.buildFilters(
        selectedFilter: FilterPreview?,
    ): List<FilterPreview> {
        val isAllSelected = selectedFilter == null || selectedFilter.id == ""
        val isContentGroupVisible = assetList.isNotEmpty() || !isAllSelected

        // The "All" chip is shown only when the server offers at least two filters.
        val allItem =
            defaultItemsProviders
                .filterPlaceholder
                .copy(
                    isSelected = isAllSelected,
                    visible = filters.size > 1 && if (isAllSelected) assetList.isNotEmpty() else isContentGroupVisible,
                )

        // This local shadows the response's filters only after its declaration, so the map below
        // reads the response's list.
        val filters =
            filters.map {
                FilterPreview(
                    id = it.value,
                    name = it.title,
                    isSelected = selectedFilter?.id == it.value,
                    visible = isContentGroupVisible,
                )
            }

        return listOf(allItem) + filters
    }

    /**
     * Returns the playing target's id when given. Otherwise it picks the first live event, then
     * the one closest to now, then the last. For example, with no live event, a recording 2 h ago
     * and a match in 1 h, the match wins because 1 h < 2 h. It returns null when there are no live
     * or record previews.
     */
    private fun findNearestEventId(
        previews: List<*>,
        playingTarget: EventsMatchCenterPreview?,
    ) = playingTarget?.id ?: run {
        val now = LocalDateTime.now()

        previews
            .filterIsInstance<EventLiveOrRecordPreview>()
            .map { it to LocalDateTime(it.timestamp) }
            .let { events ->
                val live = events.firstOrNull { it.first.eventType == EventType.Live }
                val closestToNow =
                    events.minByOrNull { (_, timestamp) ->
                        abs(timestamp.toDate().time - now.toDate().time)
                    }
                val last = events.getOrNull(events.size - 1)

                val target = live ?: closestToNow ?: last
                target?.first?.id
            }
    }

    /**
     * Paired rows are searched first, and index says which half of the pair holds the id. Other
     * rows become null in the map, so they are skipped there. The fallback wraps the row whose own
     * id matches, or null.
     */
    private fun List<EventsMatchCenterPreview>.findFocusTarget(itemId: String?) =
        map { it as? RegularEventPreview }
            .firstOrNull {
                it?.firstItem?.id == itemId || it?.secondItem?.id == itemId
            }?.let { RegularEventPreview ->
                FocusTarget(
                    preview = RegularEventPreview,
                    index = if (RegularEventPreview.firstItem.id == itemId) 0 else 1,
                )
            }
            ?: run {
                FocusTarget(find { it.id == itemId })
            }

    /**
     * Picks a placeholder from the mix of events: a fallback when today has events but none is
     * live or coming soon, a title when nothing is today and nothing is coming soon, and otherwise
     * none.
     */
    private fun placeholderFor(previews: List<*>): EventsMatchCenterPreview? {
        val events = previews.filterIsInstance<EventLiveOrRecordPreview>()
        val date = LocalDate.now()
        // Date(long) reads the timestamp as epoch milliseconds, and the day is compared in the
        // device's default time zone.
        val today = events.firstOrNull { LocalDate.fromDateFields(Date(it.timestamp)) == date }
        val comingSoon = events.firstOrNull { it.eventType == EventType.ComingSoon }
        val live = events.firstOrNull { it.eventType == EventType.Live }

        return when {
            today != null && comingSoon == null && live == null -> defaultItemsProviders.noFutureEventsFallback
            today == null && comingSoon == null -> defaultItemsProviders.noFutureEventsTitle
            else -> null
        }
    }

    /**
     * Converts the server's absolute offset into a page index and an offset within a page. Offset
     * 45 with page size 20 gives currentOffset 5 and initialPage 2 + 1 = 3. Offset 40 gives 0 and
     * page 2. A missing offset gives page 0.
     */
    private fun updatePaging(
        pagingManager: PaginationManager,
        response: TVContentGroupResponseV1,
    ) {
        val retrievedOffset = response.pageableListAssets?.pageableResponse?.offset ?: 0
        val currentOffset = retrievedOffset.mod(pagingManager.pageSize)

        // A partially filled page counts as one more page
        val initialPage = retrievedOffset / pagingManager.pageSize + currentOffset.sign
        // Counts every asset in the response, not only the Vod items used for previews.
        val count = response.assetList.size

        pagingManager.apply {
            this.initialPage = initialPage // set the initialPage
            this.currentOffset = currentOffset
            updateManager(count, initialPage)
        }
    }

    /**
     * Returns an empty Maybe without a request when the manager reports no such page. Otherwise it
     * takes the range synchronously and loads it.
     */
    private fun downloadPage(
        contentGroupId: String,
        hasPage: () -> Boolean,
        paginationRange: () -> PaginationRange,
        updateManager: (Int, Int) -> Unit,
        pageNumber: Int,
        selectedFilter: FilterPreview?,
    ) = if (hasPage()) {
        paginationRange.invoke().let { range ->
            val cachePolicy =
                CachePolicy(
                    type = CachePolicy.Type.NEVER,
                    validity = 600_000,
                )

            cache
                .load<ContentGroupPreview>(
                    params =
                        CacheParams.ContentGroupRequest(
                            contentGroupId = contentGroupId,
                            textFilter = null,
                            limit = range.limit,
                            offset = range.offset,
                            contentGroupType = ContentGroup.Type.EVENT,
                            selectedFilter = selectedFilter?.id.takeUnless { it == "" },
                        ),
                    cachePolicy = cachePolicy,
                ).map<List<*>> { it.assets }.doOnSuccess {
                    // Tells the manager how many items this page really held, keyed by the page
                    // number captured when the download was requested.
                    updateManager(it.size, pageNumber)
                }.toMaybe()
        }
    } else {
        Maybe.empty()
    }

    /**
     * Requests initialLoadSize items for the group, then casts the response to
     * TVContentGroupResponseV1. Any other response type fails the Single with ClassCastException.
     */
    fun loadEvents(
        eventPagingHolder: EntryProvider,
        contentGroupId: String,
        selectedFilter: FilterPreview?,
        previouslyShiftedToEventId: EventsMatchCenterPreview?,
    ): Single<FirstRequestResult> {
        val pagingManager = eventPagingHolder.getOrCreateEntry(contentGroupId)

        val limit = pagingManager.initialLoadSize

        val groupId = GroupId(contentGroupId)

        return (vodRepository
            .fetchContentGroupVod(
                groupId.value,
                null,
                limit,
                ContentGroup.Type.EVENT,
                true, // cache first page
                selectedFilter?.id.takeUnless { it == "" },
            ) as Single<*>).map { it as TVContentGroupResponseV1 }
            .doOnSuccess { updatePaging(pagingManager, it) }
            .map { it.toPeltaVioEvents(contentGroupId, previouslyShiftedToEventId, selectedFilter) }
    }

    /**
     * pageNumber is read once here, while hasNextPage and the range are read inside downloadPage
     * during the same call.
     */
    fun downloadNextPage(
        eventPagingHolder: EntryProvider,
        contentGroupId: String,
        selectedFilter: FilterPreview?,
    ): Maybe<List<*>> {
        val pagingController = eventPagingHolder.getOrCreateEntry(contentGroupId)

        return downloadPage(
            contentGroupId = contentGroupId,
            hasPage = pagingController::hasNextPage,
            paginationRange = pagingController::getNextPaginationRange,
            updateManager = pagingController::updateManager,
            pageNumber = pagingController.nextPage,
            selectedFilter = selectedFilter,
        )
    }

    /**
     * Mirrors downloadNextPage with the previous-page methods of the same manager.
     */
    fun downloadPreviousPage(
        eventPagingHolder: EntryProvider,
        contentGroupId: String,
        selectedFilter: FilterPreview?,
    ): Maybe<List<*>> {
        val pageHolder = eventPagingHolder.getOrCreateEntry(contentGroupId)

        return downloadPage(
            contentGroupId = contentGroupId,
            hasPage = pageHolder::hasPrevPage,
            paginationRange = pageHolder::getPrevPaginationRange,
            updateManager = pageHolder::updateManager,
            pageNumber = pageHolder.previousPage,
            selectedFilter = selectedFilter,
        )
    }
}

package com.ixdezo.tv.ui.details.sportEventDetails.useCase

import app.label.ContentMapper
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import oneplusone.ui.tv.sportarea.recycler.preview.event.EventContractPreview
import orders.OrderInMemoryStorage
import sportevent.SportEventDetailsModel
import sportevent.SportEventDetailsResult
import sportevent.VodWrapper

/**
 * Interactor class for receive sport event details with related sport event previews in selected sport.
 *
 * @property getSportEventInfoUseCase Use case for getting sport event information.
 * @property getRelatedSportEventsPreviewsUseCase Use case for getting related sport events previews.
 * @property sportEventDetailsGridUseCase Use case for creating sport event details grid content.
 */
class GetSportEventDetailsInteractor(
    private val getSportEventInfoUseCase: GetSportEventInfoUseCase,
    private val getRelatedSportEventsPreviewsUseCase: GetRelatedSportEventsPreviewsUseCase,
    private val sportEventDetailsGridUseCase: SportEventRowPreviewFactory,
    private val contentMapper: ContentMapper,
    private val orderInMemoryStorage: OrderInMemoryStorage
) {
    /**
     * Retrieves sport event details along with related events wrapped in a SportEventDetailsResult.
     *
     * Flow:
     * 1. Starts fetching the event info asynchronously
     * 2. Gets the related events
     * 3. Awaits the event info request result
     * 4. Combines the data into a SportEventDetailsModel (domain model)
     * 5. Creates a VodWrapper containing the domain model, related events and available orders
     * 6. Builds grid rows for UI presentation from the wrapper data
     * 7. Returns a SportEventDetailsResult containing both the wrapper and UI rows
     *
     * @param assetId The unique identifier of the sport event to retrieve details for
     * @return SportEventDetailsResult containing the combined event details, related events,
     * and UI rows ready for display
     */
    suspend fun getSportEventDetailsWrapper(assetId: String): SportEventDetailsResult = coroutineScope {
        // The info request is started first so it can overlap the related-previews call. Inside
        // coroutineScope, its failure cancels the whole call and is rethrown from await.
        val eventDeferred = async { getSportEventInfoUseCase.requestEventInfo(assetId) }
        // This call does not suspend, so it runs on the caller's thread before the await below.
        val relatedEvents = getRelatedSportEventsPreviewsUseCase.getRelatedPreviews(assetId)
        val details = eventDeferred.await()
        // Orders are read from memory at this moment; they are not refreshed with the event
        // request.
        val availableOrders = orderInMemoryStorage.getOrderInfo().availableOrders
        val sportDetails = SportEventDetailsModel(
            details,
            contentMapper.mapAvailableOrders(details),
            contentMapper.mapReactionData(details)
        )
        val vodWrapper = VodWrapper(sportDetails, relatedEvents, availableOrders)
        // The rows are built from the same wrapper that is returned, so both describe one
        // snapshot.
        SportEventDetailsResult(vodWrapper, buildRows(vodWrapper))
    }

    /**
     * Builds the rows of the grid based on the given sport details.
     *
     * @param details The sport details wrapper containing the event and related events.
     * @return The list of rows representing the sport details.
     */
    private suspend fun buildRows(details: VodWrapper): List<GridBaseRowPreview> {
        val rows = mutableListOf<GridBaseRowPreview>()
        with(sportEventDetailsGridUseCase) {
            // The event row is always first; the related row is added only when there are related
            // events.
            rows.add(createSportEventRow(details))
            val relatedEvents = details.relatedEvents
            if (relatedEvents.isNotEmpty()) {
                // The element type is not checked here; an element that is not an
                // EventContractPreview fails only when it is used.
                rows.add(createRelatedEventsRow(relatedEvents as List<EventContractPreview>))
            }
        }
        return rows
    }

    /**
     * Rebuilds only the event row with a highlight flag; unlike buildRows it does not suspend.
     */
    fun createEventRow(eventDetails: VodWrapper, isHighlighted: Boolean): GridBaseRowPreview {
        return sportEventDetailsGridUseCase.createSportEventRow(eventDetails, isHighlighted)
    }
}

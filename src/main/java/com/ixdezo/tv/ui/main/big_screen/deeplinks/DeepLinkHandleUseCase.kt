/*
 * Turns a raw deep-link string into an action and publishes it through the shared repository,
 * which other code reads as a flow or as a snapshot. checkDeepLink normalizes the link and drops
 * unsupported ones. It then takes the content id, type and query params from the mapper and picks
 * an action by type, loading a content group from the live-area repository when needed. A remote
 * server failure publishes an empty action instead, and other failures propagate. saveAction only
 * clears the stored action when it matches.
 */
package com.ixdezo.tv.ui.main.big_screen.deeplinks

import com.ixdezo.android.domain.exception.RemoteServerError
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.ui.main.big_screen.deeplinks.model.DeepLinkAction
import com.ixdezo.tv.ui.main.big_screen.deeplinks.model.DeepLinkType
import deeplink.DeepLinkActionWithParams
import deeplink.DeepLinkSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.await
import repository.LiveAreaRepository

class DeepLinkHandleUseCase(
    private val liveAreaRepository: LiveAreaRepository,
    private val deeplinkActionRepository: DeepLinkActionRepository,
    private val deepLinkMapper: DeepLinkMapper,
    private val analyticsManager: AnalyticsEventTracker
) {

    suspend fun saveAction(action: DeepLinkActionWithParams) {
        deeplinkActionRepository.clearActionIfMatches(action)
    }

    suspend fun checkDeepLink(deepLink: String) {
        val normalizedUrl = deepLink.normalizeDeepLink()
        if (!deepLinkMapper.isSupportedDeepLink(normalizedUrl)) {
            return
        }

        val (contentId, type, params) = deepLinkMapper.mapToDeepLink(normalizedUrl)
        // Only the mapping and the publishing are guarded, so a failure inside mapToDeepLink is
        // not caught here.
        try {
            val action = mapDeepLinkByType(contentId, type)
            val resultAction = DeepLinkActionWithParams(action, params)
            deeplinkActionRepository.emitAction(resultAction)
            trackKiviMediaDeepLink(resultAction, normalizedUrl)
        } catch (e: Throwable) {
            // A RemoteServerError still publishes EmptyAction so observers get a result; every
            // other throwable, including the IllegalStateException for an empty group, is
            // rethrown.
            when (e) {
                is RemoteServerError -> deeplinkActionRepository.emitAction(
                    DeepLinkActionWithParams(DeepLinkAction.EmptyAction, emptyList())
                )
                else -> throw e
            }
        }
    }

    // Brings both ":/" and "://" separators to "://".
    fun String.normalizeDeepLink(): String {
        return this
            .replace("://", ":/")
            .replace(":/", "://")
    }

    fun observeActions(): Flow<DeepLinkActionWithParams?> =
        deeplinkActionRepository.actionFlow

    /**
     * True while the repository still holds a non-null action, that is, until a matching
     * saveAction or a null emit clears it.
     */
    fun hasPendingAction(): Boolean = deeplinkActionRepository.action != null

    suspend fun emitAction(action: DeepLinkActionWithParams?) {
        deeplinkActionRepository.emitAction(action)
    }

    private suspend fun mapDeepLinkByType(contentId: String, type: DeepLinkType?): DeepLinkAction {
        // A null type, such as the one the mapper gives for packages links, yields EmptyAction.
        if (type == null) return DeepLinkAction.EmptyAction

        return when (type) {
            DeepLinkType.CONTENT_AREA -> mapContentArea(contentId)
            DeepLinkType.CONTENT_GROUP -> mapContentGroup(contentId)
            DeepLinkType.START_PAGE_LIVE -> mapStartPageLive()
            else -> mapSimpleAction(contentId, type)
        }
    }

    private suspend fun mapContentArea(areaId: String): DeepLinkAction =
        DeepLinkAction.ContentAreaAction(areaId)

    private suspend fun mapContentGroup(groupId: String): DeepLinkAction {
        // Suspends on the Rx source; a group with no assets throws IllegalStateException, which
        // checkDeepLink rethrows without publishing anything.
        val group = liveAreaRepository.loadContentGroup(groupId, 0, 1).await()
            .takeIf { !it.assets.isEmpty() } ?: throw IllegalStateException()
        return DeepLinkAction.ContentGroupAction(groupId, group.name)
    }

    /**
     * Reached for every type not handled above, so MOVIE, SERIES and any other remaining type
     * become MovieAndTVShowAction.
     */
    private fun mapSimpleAction(contentId: String, type: DeepLinkType): DeepLinkAction {
        return when (type) {
            DeepLinkType.LIVE_CHANEL -> DeepLinkAction.LiveChanelAction(contentId)
            DeepLinkType.SPORT_EVENT -> DeepLinkAction.SportEventAction(contentId)
            else -> DeepLinkAction.MovieAndTVShowAction(contentId)
        }
    }

    private suspend fun mapStartPageLive(): DeepLinkAction =
        DeepLinkAction.StartPageLiveAction

    private fun trackKiviMediaDeepLink(action: DeepLinkActionWithParams, uri: String) {
        // Only the first Source param counts; with none, source is null and nothing is tracked.
        val source = action.params.filterIsInstance<DeepLinkSource.Source>().firstOrNull()
        if (source?.sourceName == "KiviMedia") {
            analyticsManager.trackLinkOpened(uri)
        }
    }
}

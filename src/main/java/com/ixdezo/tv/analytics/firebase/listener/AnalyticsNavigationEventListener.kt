/*
 * Converts navigation-info models into ScreenNavigationEventModel by resolving a content group,
 * content item and screen type per location, and by renaming some locations. It may push the model
 * onto a shared NavigationHistory and always forwards the event to the tracker. Info events run
 * one at a time on a single-parallelism IO dispatcher, because resolution reads history.current()
 * and the same coroutine may then push onto it. The second overload forwards prebuilt events on
 * plain IO, with no ordering and no history access.
 */
package com.ixdezo.tv.analytics.firebase.listener

import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.analytics.model.AnalyticsNavigationInfoModel
import com.ixdezo.tv.analytics.model.ScreenNavigationEventModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.logging.Logger
import tv.analytics.keys.NavigationHistory

class AnalyticsNavigationEventListener(
    private val analyticsManager: AnalyticsEventTracker, val navigationEventDataHolder: NavigationHistory
) {

    companion object

    /**
     * The SupervisorJob keeps one failing event from cancelling the scope and later events; each
     * launch overrides Default with its own dispatcher.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Runs navigation-info events one at a time, in arrival order, against the shared history.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val navigationDispatcher = Dispatchers.IO.limitedParallelism(1)

    /**
     * Most branches read the history's current entry, which is the previously pushed screen,
     * because onNavigationEvent resolves before it pushes.
     */
    private fun resolveContentGroup(model: AnalyticsNavigationInfoModel): String {
        with(model) {
            return when (this.location) {
                NavigationTypeLocation.CHIPS,
                NavigationTypeLocation.CONTENT_GROUP,
                NavigationTypeLocation.REC_CONTENT_GROUP,
                NavigationTypeLocation.REC_ONBOARD_CONTENT_GROUP -> {
                    // A content item containing any digit is taken from the model itself; for
                    // example, "12345" keeps the model's value, while "HOME" falls back to the
                    // history's item.
                    if (this.contentItem.containsDigit()) {
                        model.contentItem
                    } else {
                        navigationEventDataHolder.current().contentItem
                    }
                }

                NavigationTypeLocation.MENU -> {
                    navigationEventDataHolder.current().contentItem
                }

                NavigationTypeLocation.CREW -> {
                    this.contentGroupId
                }

                NavigationTypeLocation.NAVIGATOR -> {
                    navigationEventDataHolder.current().contentItem
                }

                NavigationTypeLocation.EVENT -> {
                    navigationEventDataHolder.current().run {
                        // When the current entry's group is "ALL", its group id is reported
                        // instead of its item.
                        if (this.contentGroup == "ALL") {
                            this.contentGroupId
                        } else {
                            this.contentItem
                        }
                    }
                }

                NavigationTypeLocation.PROMOZONE -> {
                    navigationEventDataHolder.current().contentItem
                }

                NavigationTypeLocation.MATCH_CENTER -> {
                    navigationEventDataHolder.current().run {
                        location.name.lowercase()
                    }
                }

                else -> {
                    ""
                }
            }
        }
    }

    /**
     * Reads only the model. For most locations an "ALL" group is replaced by the group id; for
     * example, group "ALL" with id "g7" gives "g7", and group "Sports" gives "Sports".
     */
    private fun resolveContentItem(model: AnalyticsNavigationInfoModel): String {
        with(model) {
            return when (this.location) {
                NavigationTypeLocation.CHIPS,
                NavigationTypeLocation.CONTENT_GROUP,
                NavigationTypeLocation.REC_CONTENT_GROUP,
                NavigationTypeLocation.REC_ONBOARD_CONTENT_GROUP -> {
                    if (model.contentGroup == "ALL") {
                        model.contentGroupId
                    } else {
                        model.contentGroup
                    }
                }

                NavigationTypeLocation.MENU -> {
                    model.contentItem
                }

                NavigationTypeLocation.CREW -> {
                    if (model.contentGroup == "ALL") {
                        model.contentGroupId
                    } else {
                        model.contentGroup
                    }
                }

                NavigationTypeLocation.NAVIGATOR -> {
                    model.contentItem
                }

                NavigationTypeLocation.PROMOZONE -> {
                    model.contentGroup
                }

                NavigationTypeLocation.EVENT -> {
                    if (model.contentGroup == "ALL") {
                        model.contentGroupId
                    } else {
                        model.contentGroup
                    }
                }

                NavigationTypeLocation.MATCH_CENTER -> {
                    if (model.contentGroup == "ALL") {
                        model.contentGroupId
                    } else {
                        model.contentGroup
                    }
                }

                else -> {
                    ""
                }
            }
        }
    }

    /**
     * Reads only the model and inverts the item/group-id choice: "ALL" picks contentItem, while
     * any other group picks contentGroupId. CREW has no branch here, so it falls to the empty
     * string.
     */
    private fun resolveScreenType(model: AnalyticsNavigationInfoModel): String {
        with(model) {
            return when (this.location) {
                NavigationTypeLocation.CHIPS,
                NavigationTypeLocation.CONTENT_GROUP,
                NavigationTypeLocation.REC_CONTENT_GROUP,
                NavigationTypeLocation.REC_ONBOARD_CONTENT_GROUP -> {
                    if (model.contentGroup == "ALL") {
                        model.contentItem
                    } else {
                        model.contentGroupId
                    }
                }

                NavigationTypeLocation.MENU -> {
                    model.location.name.lowercase()
                }

                NavigationTypeLocation.NAVIGATOR -> {
                    ""
                }

                NavigationTypeLocation.PROMOZONE -> {
                    model.location.name.lowercase()
                }

                NavigationTypeLocation.EVENT -> {
                    if (model.contentGroup == "ALL") {
                        model.contentItem
                    } else {
                        model.contentGroupId
                    }
                }

                NavigationTypeLocation.MATCH_CENTER -> {
                    if (model.contentGroup == "ALL") {
                        model.contentItem
                    } else {
                        model.contentGroupId
                    }
                }

                else -> {
                    ""
                }
            }
        }
    }

    /**
     * Renames the location in the reported event only. CREW, MATCH_CENTER and EVENT report as
     * "content_group", and CHIPS reports as "content_area". The resolvers still see the raw
     * location.
     */
    private fun normalizeLocation(location: NavigationTypeLocation): NavigationTypeLocation =
        when (location) {
            NavigationTypeLocation.CREW,
            NavigationTypeLocation.MATCH_CENTER,
            NavigationTypeLocation.EVENT -> NavigationTypeLocation.CONTENT_GROUP
            NavigationTypeLocation.CHIPS -> NavigationTypeLocation.CONTENT_AREA
            else -> location
        }

    /**
     * Returns at the first digit found; an empty or blank string gives false.
     */
    private fun String.containsDigit(): Boolean {
        this.trim().forEach { char ->
            if (char.isDigit()) {
                return true
            }
        }
        return false
    }

    /**
     * Refuses to record a NAVIGATOR "FILTER_RESULT_DIALOG" that repeats the current history item,
     * so the first such dialog is pushed and an immediate repeat is not. Any model with an empty
     * contentItem is also refused.
     */
    private fun shouldTrack(model: AnalyticsNavigationInfoModel, currentContentItem: String): Boolean {
        val isFilterScreenDialog = model.let {
            it.location == NavigationTypeLocation.NAVIGATOR && it.contentItem == "FILTER_RESULT_DIALOG"

        }.let {
            it && model.contentItem == currentContentItem
        }

        return !isFilterScreenDialog && model.contentItem.isNotEmpty()
    }


    /**
     * All three resolvers run before pushScreen, so they read the screen that was current before
     * this event.
     */
    fun onNavigationEvent(analyticsNavigationInfoModel: AnalyticsNavigationInfoModel) {
        coroutineScope.launch(navigationDispatcher) {
            val screenType = resolveScreenType(analyticsNavigationInfoModel)
            val contentItem = resolveContentItem(analyticsNavigationInfoModel)
            val contentGroup = resolveContentGroup(analyticsNavigationInfoModel)
            val location =
                normalizeLocation(analyticsNavigationInfoModel.location).name.lowercase()
            val screenNavigationEvent =
                ScreenNavigationEventModel(contentGroup, location, screenType, contentItem)

            if (shouldTrack(
                    analyticsNavigationInfoModel, navigationEventDataHolder.current().contentItem
                )
            ) {
                // Only the history update is skipped when shouldTrack is false; the event below is
                // still logged and tracked.
                navigationEventDataHolder.pushScreen(analyticsNavigationInfoModel)
            }

            Logger.withTag("FIREBASE_EVENT").debug(screenNavigationEvent.toString())

            analyticsManager.trackScreenNavigation(screenNavigationEvent)
        }
    }

    /**
     * Runs on unrestricted IO, so these events are not ordered against each other or against the
     * info-model overload.
     */
    fun onNavigationEvent(screenNavigationEventModel: ScreenNavigationEventModel) {
        coroutineScope.launch(Dispatchers.IO) {
            analyticsManager.trackScreenNavigation(screenNavigationEventModel)
        }
    }

}

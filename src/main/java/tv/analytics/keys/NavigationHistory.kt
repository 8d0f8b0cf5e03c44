/*
 * Keeps a stack of analytics screen descriptors with a cached top entry. pushScreen appends a
 * screen and makes it current, update swaps the top entry, and goBack pops but never removes the
 * last remaining entry.
 */
package tv.analytics.keys

import com.ixdezo.tv.analytics.model.AnalyticsNavigationInfoModel
import java.util.Deque
import java.util.LinkedList

class NavigationHistory {

    private val history: Deque<AnalyticsNavigationInfoModel> = LinkedList()

    private var currentScreen = AnalyticsNavigationInfoModel.empty()

    fun getCurrentScreen(): AnalyticsNavigationInfoModel = currentScreen

    fun goBack() {
        if (history.isEmpty() || history.size <= 1) return
        history.pollLast()
        // At least one entry remains after the pop, so last does not throw here.
        currentScreen = history.last
    }

    fun current(): AnalyticsNavigationInfoModel = currentScreen

    /** Replaces the current screen (the top entry) without adding one. */
    fun update(screenIdentifier: AnalyticsNavigationInfoModel) {
        history.pollLast()
        pushScreen(screenIdentifier)
    }

    fun pushScreen(screenIdentifier: AnalyticsNavigationInfoModel) {
        currentScreen = screenIdentifier
        history.addLast(screenIdentifier)
    }
}

package analytics.events

import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.analytics.model.AnalyticsNavigationInfoModel
import app.ui.router.AbstractRouter
import areaevent.AreaNavigationEvent
import navigation.destination.ActionEvent

sealed class NavigationEvent: ActionEvent {
    /**
     * needRequestContentAreaInfo and navigationInfo have no defaults and must always be
     * passed.
     */
    data class OpenContentAreaAction(
        override val area: ContentArea,
        val fragmentTransaction: AbstractRouter.TransactionType = AbstractRouter.TransactionType.TransactionDefault,
        override val clearBackStack: Boolean = false,
        override val needRequestContentAreaInfo: Boolean,
        override val navigationInfo: AnalyticsNavigationInfoModel,
    ): NavigationEvent(), AreaNavigationEvent.AreaSelected

    /** Leaves the screen (the player when nothing is left to play). */
    data object Exit : NavigationEvent()

    data object EmptyEvent : NavigationEvent(){
        /**
         * Returns the bare name, matching a data object's default text.
         */
        override fun toString() = "EmptyEvent"
    }
}

package analytics.events

import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.analytics.model.AnalyticsNavigationInfoModel
import app.ui.router.AbstractRouter
import navigation.destination.ActionEvent

sealed class NavigationEvent: ActionEvent {
    /**
     * needRequestContentAreaInfo and navigationInfoModel have no defaults and must always be
     * passed.
     */
    data class OpenContentAreaAction(
        val areaTv: ContentArea,
        val fragmentTransaction: AbstractRouter.TransactionType = AbstractRouter.TransactionType.TransactionDefault,
        val clearBackStack: Boolean = false,
        val needRequestContentAreaInfo: Boolean,
        val navigationInfoModel: AnalyticsNavigationInfoModel,
    ): NavigationEvent()

    data object EmptyEvent : NavigationEvent(){
        /**
         * Returns the bare name, matching a data object's default text.
         */
        override fun toString() = "EmptyEvent"
    }
}

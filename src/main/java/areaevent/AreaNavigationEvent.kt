package areaevent

import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.analytics.model.AnalyticsNavigationInfoModel

/** The content area the home detail pane shows: none yet, or the one selected last. */
interface AreaNavigationEvent {
    object Initial : AreaNavigationEvent

    interface AreaSelected : AreaNavigationEvent {
        val area: ContentArea
        val clearBackStack: Boolean
        val needRequestContentAreaInfo: Boolean
        val navigationInfo: AnalyticsNavigationInfoModel
    }
}

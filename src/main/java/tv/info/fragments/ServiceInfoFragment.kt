package tv.info.fragments

import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType

class ServiceInfoFragment : BaseServiceInfoFragment() {
    /**
     * The screen name comes from the class name, so renaming the class changes the tracked screen name.
     */
    override val trackingScreen: ScreenConfig = ScreenConfig(
        type = ScreenType.INFO,
        name = ServiceInfoFragment::class.simpleName
    )
    override val description: String
        get() = resources.getString(R.string.service_info)
    override val primaryButtonText: String
        get() = resources.getString(R.string.more_details)
    override val secondaryButtonText: String
        get() = resources.getString(R.string.service_info_cancel)
}

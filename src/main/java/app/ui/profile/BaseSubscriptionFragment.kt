package app.ui.profile

import androidx.fragment.app.Fragment
import com.ixdezo.tv.analytics.ScreenConfig

/** A screen of the subscription flow: a fragment naming the screen analytics records it as. */
abstract class BaseSubscriptionFragment : Fragment() {
    abstract val analyticsScreen: ScreenConfig
}

/*
 * Configures BaseOptionsFragment for the options screen. It sets the analytics config, a title
 * read from string resources on each access, and a back action that sends a back press through the
 * activity's dispatcher.
 */
package options

import com.ixdezo.tv.R

import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType

class OptionsFragment : BaseOptionsFragment() {

    override val screenInfo: ScreenConfig =
        ScreenConfig(ScreenType.Options, OptionsFragment::class.simpleName)

    override val title: String
        get() = requireContext().getString(R.string.ln_options)

    override val layoutId: Int
        get() = 2131951679

    override val backAction: () -> Unit =
        {
            closeAndRefresh()
        }

    private fun closeAndRefresh() {
        requireActivity().getOnBackPressedDispatcher().onBackPressed()
    }
}

/*
 * Shows a settings pane with a single action button that opens the speed-test dialog. provideView
 * inflates the header binding, onResume moves focus to the button, and a click shows
 * SpeedTestDialog and then closes this pane.
 */
package com.ixdezo.tv.ui.settings.speed_test

import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ui.binding.BrowseHeaderBinding
import meltadex.BaseRightMeltaDex

class SpeedTestLauncherFragment : BaseRightMeltaDex() {
    companion object

    /**
     * Assigned in provideView, so onViewCreated and onResume must not run before it.
     */
    private lateinit var layout: BrowseHeaderBinding
    override val analyticDialogModel: ScreenConfig =
        ScreenConfig(ScreenType.Settings, SpeedTestLauncherFragment::class.simpleName)

    override fun provideView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?,
    ): View {
        layout = BrowseHeaderBinding.inflateBrowseHeader(inflater, container, false)
        return layout.root
    }

    override fun onResume() {
        // Focus is requested on every resume, so the button is focused again when the pane returns
        // to the foreground.
        layout.actionButton.requestFocus()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layout.actionButton.setOnClickListener(::onSpeedTestButtonClicked)
    }

    private fun onSpeedTestButtonClicked(view: View) {
        // Without a fragment manager the click does nothing.
        val manager = fragmentManager ?: return
        with(SpeedTestDialog()) {
            // The flag is set in the arguments before showDialog, so the dialog already has it
            // when it is created.
            arguments = bundleOf("NEED_SPEED_TEST" to true)
            showDialog(manager)
            // The qualifier is needed because inside with(...) a plain dismissAllowingStateLoss
            // would resolve to the new dialog. This dismisses the launcher instead, even if its
            // state is already saved.
            this@SpeedTestLauncherFragment.dismissAllowingStateLoss()
        }
    }
}

package com.ixdezo.tv.ui.settings.preferences.startpage

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import com.ixdezo.tv.ui.settings.preferences.chooser.SettingChooserFragment

/**
 * The constructor is public so the fragment manager can recreate the dialog; create instances
 * through newInstance so they always carry the navigate argument.
 */
class StartPageDialog constructor() : SettingChooserFragment() {
    override val viewModel: StartPageViewModel by viewModels()

    override val analyticsScreen = ScreenConfig(
        type = ScreenType.Settings,
        name = StartPageDialog::class.simpleName
    )

    companion object {
        fun newInstance(shouldNavigateToTv: Boolean): StartPageDialog {
            return StartPageDialog().apply {
                arguments = Bundle().apply {
                    // The key must match the one read by isNavigateArg in StartPageUtils, or the
                    // view model never sees the flag.
                    putBoolean("arg_navigate", shouldNavigateToTv)
                }
            }
        }
    }
}

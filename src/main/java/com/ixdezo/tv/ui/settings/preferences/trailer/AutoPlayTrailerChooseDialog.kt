/*
 * Side dialog for turning trailer auto-play on or off. The shared chooser fragment renders this
 * view model's options, and analytics records the screen under this class's simple name.
 */
package com.ixdezo.tv.ui.settings.preferences.trailer

import androidx.fragment.app.viewModels
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.ui.settings.preferences.chooser.SettingChooserFragment

class AutoPlayTrailerChooseDialog : SettingChooserFragment() {
    override val viewModel: AutoPlayTrailerViewModel by viewModels()

    override val analyticsScreen = ScreenConfig(type = ScreenType.Settings, name = AutoPlayTrailerChooseDialog::class.simpleName)
}

/*
 * Side dialog for choosing whether animations play. The shared chooser fragment renders this view
 * model's options, and analytics records the screen under this class's simple name.
 */
package com.ixdezo.tv.ui.settings.preferences.animation

import androidx.fragment.app.viewModels
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.ui.settings.preferences.chooser.SettingChooserFragment

class AnimationSettingChooseDialog : SettingChooserFragment() {
    override val viewModel: AnimationSettingViewModel by viewModels()

    override val analyticsScreen = ScreenConfig(type = ScreenType.Settings, name = AnimationSettingChooseDialog::class.simpleName)
}

package app.settings.preferences

import app.settings.animation.AnimationSettingsPreferences
import com.ixdezo.tv.ui.settings.preferences.startpage.StartPagePreferences
import com.ixdezo.tv.ui.settings.preferences.trailer.AutoPlayTrailerPreferences

/** The settings screen's three preference stores in one. */
class SettingsPreferences(
    val startPagePreferences: StartPagePreferences,
    val autoPlayTrailerPreferences: AutoPlayTrailerPreferences,
    val animationSettingPreferences: AnimationSettingsPreferences
)

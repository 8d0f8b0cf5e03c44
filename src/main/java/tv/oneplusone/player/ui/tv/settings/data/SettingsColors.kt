package tv.oneplusone.player.ui.tv.settings.data

import com.ixdezo.tv.R

/** Colours of the player's settings rows: the chosen row's tint and the text, active or not. */
object SettingsColors {
    val SELECTED_TINT = R.color.settings_selected_tint
    val ACTIVE_TEXT = R.color.settings_active_text
    val INACTIVE_TEXT = R.color.settings_inactive_text
}

package com.ixdezo.tv.ui.settings.preferences.chooser

/** What a chooser shows: nothing yet, its options, or that it is closed. */
sealed class SettingChooserState {
    data object Loading : SettingChooserState()
    data class Content(val value: SettingChooserModel) : SettingChooserState()
    data object Dismissed : SettingChooserState()
}

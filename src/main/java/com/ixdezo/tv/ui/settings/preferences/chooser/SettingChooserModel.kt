package com.ixdezo.tv.ui.settings.preferences.chooser

import androidx.annotation.StringRes

/** A settings chooser: its title and subtitle (string resources) and the options offered. */
data class SettingChooserModel(
    @StringRes val title: Int,
    @StringRes val subTitle: Int,
    val choices: List<SettingChooserItem>,
)

package com.ixdezo.tv.ui.settings.preferences.chooser

import androidx.annotation.StringRes
import option.TitledItem
import tv.oneplusone.core.ui.tv.recycler.button.ProgressButtonState

/** One option of a chooser: the setting value, its title, whether it is the stored one and has focus, and its save progress. */
data class SettingChooserItem(
    val value: TitledItem,
    @StringRes val title: Int = value.titleRes,
    val selected: Boolean = false,
    val focused: Boolean = false,
    val progressState: ProgressButtonState = ProgressButtonState.IDLE,
)

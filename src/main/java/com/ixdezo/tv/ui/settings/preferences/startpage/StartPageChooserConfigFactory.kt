/*
 * Builds the start page chooser's title, subtitle and options in display order, Main then
 * OnlineTV, with none checked. When this is a view model's chooserConfig, show() checks the stored
 * option.
 */
package com.ixdezo.tv.ui.settings.preferences.startpage

import com.ixdezo.tv.R
import com.ixdezo.tv.ui.settings.preferences.chooser.SettingChooserItem
import com.ixdezo.tv.ui.settings.preferences.chooser.SettingChooserModel

/** The start page chooser: the main page or online TV. */
object StartPageChooserConfigFactory {
    fun create() = SettingChooserModel(
        title = R.string.settings_choose_start_page,
        subTitle = R.string.settings_choose_start_page_subtitle,
        choices = listOf(SettingChooserItem(StartPageOption.Main), SettingChooserItem(StartPageOption.OnlineTV)),
    )
}

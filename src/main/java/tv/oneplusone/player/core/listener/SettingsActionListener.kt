package tv.oneplusone.player.core.listener

import setting.SelectableSetting

/** Hears the player settings the viewer chooses. */
interface SettingsActionListener {
    fun onSelected(selectableSetting: SelectableSetting)
}

/*
 * Keeps the stored subtitle setting so it can be cleared and later written back. resetSubtitle
 * remembers the current value and then clears it, and saveSubtitle stores the remembered value
 * again.
 */
package app.player.subtitle

import userdefaults.UserDefaultsStorage
import tv.oneplusone.player.core.settings.SettingType

class SubtitleSettingsHolder(
    private val settingsStorage: UserDefaultsStorage
) {

    /**
     * This is read at construction, so calling saveSubtitle before any reset writes back the value
     * from that time.
     */
    private var savedSubtitle: String = settingsStorage.getUserDefaults().subtitle

    fun resetSubtitle() {
        savedSubtitle = settingsStorage.getUserDefaults().subtitle
        settingsStorage.saveUserDefaults(SettingType.SUBTITLE, "")
    }

    fun saveSubtitle() {
        settingsStorage.saveUserDefaults(SettingType.SUBTITLE, savedSubtitle)
    }
}

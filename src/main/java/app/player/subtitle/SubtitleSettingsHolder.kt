package app.player.subtitle

import app.storage.UserDefaultsStorage
import tv.oneplusone.player.core.settings.SettingType

class SubtitleSettingsHolder(
    private val settingsStorage: UserDefaultsStorage
) {

    private var savedSubtitle: String = settingsStorage.userDefaults.subtitle

    /**
     * Keeps the current stored subtitle before blanking it, so saveSubtitle writes it back.
     */
    fun resetSubtitle() {
        savedSubtitle = settingsStorage.userDefaults.subtitle
        settingsStorage.saveUserDefaults(SettingType.SUBTITLE, "")
    }

    fun saveSubtitle() {
        settingsStorage.saveUserDefaults(SettingType.SUBTITLE, savedSubtitle)
    }
}

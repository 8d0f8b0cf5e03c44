package userdefaults

import tv.oneplusone.player.core.settings.SettingType
import java.util.UUID

/** The player's user defaults: this run's playback session id and the chosen subtitle. */
data class UserDefaults(val sessionId: UUID = UUID.randomUUID(), val subtitle: String = "")

/** Keeps the player's user defaults for the app's run; each storage starts its own session id. */
class UserDefaultsStorage {
    private var userDefaults = UserDefaults()

    fun getUserDefaults(): UserDefaults = userDefaults

    /** Keeps a chosen setting; of the settings, the user defaults hold the subtitle. */
    fun saveUserDefaults(type: SettingType, value: String) {
        if (type == SettingType.SUBTITLE) userDefaults = userDefaults.copy(subtitle = value)
    }
}

package userdefaults

import java.util.UUID

/** The player's user defaults: this run's playback session id and the chosen subtitle. */
data class UserDefaults(val sessionId: UUID = UUID.randomUUID(), val subtitle: String = "")

/** Keeps the player's user defaults for the app's run; each storage starts its own session id. */
class UserDefaultsStorage {
    private val userDefaults = UserDefaults()

    fun getUserDefaults(): UserDefaults = userDefaults
}

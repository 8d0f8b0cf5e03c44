package profile

import com.brimetec.data.local.ProfileManager

/**
 * The profile the search history belongs to: userName is the active profile's id (empty with no
 * profile), and an anonymous viewer (not signed in) keeps no history.
 */
class ProfileStorage(private val profileManager: ProfileManager) {
    val userName: String get() = profileManager.active.id.orEmpty()

    val isAnonymous: Boolean get() = !profileManager.active.isLoggedIn
}

package profile

import com.brimetec.data.local.ProfileManager
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParams

/**
 * The profile the search history belongs to: userName is the active profile's id (empty with no
 * profile), and an anonymous viewer (no session, or the app's anonymous account) keeps no history.
 */
class ProfileStorage(private val profileManager: ProfileManager, private val serverParams: ServerParams) {
    val userName: String get() = profileManager.active.id.orEmpty()

    val isAnonymous: Boolean get() = !profileManager.active.isLoggedIn(serverParams.getAnonymousLogin())
}

package tv.live.switcher

import app.player.SelectedChannel

/** Holds the live channel selected in this profile's session. */
class UserProfileRepository {
    var selectedChannel: SelectedChannel? = null
}

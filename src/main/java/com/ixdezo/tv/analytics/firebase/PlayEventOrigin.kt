/*
 * Tags a playback start with its origin in a closed two-branch hierarchy, so a when over
 * PlayEventOrigin, Outside or Player can cover every case without an else branch; ContentGroup is
 * the only origin that carries data.
 */
package com.ixdezo.tv.analytics.firebase

/** Where a playback was started: outside the player (menus, rows, search) or in it. */
sealed class PlayEventOrigin {
    sealed class Outside : PlayEventOrigin() {
        /**
         * A data class, so two origins with the same group id compare equal.
         */
        data class ContentGroup(val contentGroupId: String) : Outside()
        object Menu : Outside()
        object Navigator : Outside()
        object MyVideo : Outside()
        object Search : Outside()
        object SecurityMode : Outside()
        object PromozoneVariantB : Outside()
        object BigScreenBanner : Outside()
        object GrandmaRegime : Outside()
        object PromozoneSecurityModeHome : Outside()
        object PromozoneVariantBHome : Outside()
    }

    sealed class Player : PlayEventOrigin() {
        object AutoPlay : Player()
        object ChannelNavigation : Player()
        object EPG : Player()
        object CgMyVideo : Player()
        object FreeTv : Player()
        object ControlNumber : Player()
    }
}

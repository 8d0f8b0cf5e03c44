/*
 * Holds the banner settings read from remote config JSON, with each SerializedName key mapping one
 * field. Every field has a default, so a missing key leaves the banner enabled, not closable, with
 * a cooldown built from "DAY" and 2.
 */
package giveaways.config

import com.google.gson.annotations.SerializedName
import com.ixdezo.config.firebase.model.catfish.TimePeriodRemoteConfigParam

data class GiveawaysBannerConfig(
    @SerializedName(ENABLED)
    val enabled: Boolean = DEFAULT_ENABLED,
    @SerializedName(IS_CLOSABLE)
    val isClosable: Boolean = DEFAULT_IS_CLOSABLE,
    @SerializedName(SHOW_COOLDOWN)
    val showCooldown: TimePeriodRemoteConfigParam = DEFAULT_SHOW_COOLDOWN
) {
    companion object {
        private const val ENABLED = "enabled"
        private const val DEFAULT_ENABLED = true

        private const val IS_CLOSABLE = "isClosable"
        private const val DEFAULT_IS_CLOSABLE = false

        private const val SHOW_COOLDOWN = "showCooldown"
        private val DEFAULT_SHOW_COOLDOWN = TimePeriodRemoteConfigParam("DAY", 2)
    }
}

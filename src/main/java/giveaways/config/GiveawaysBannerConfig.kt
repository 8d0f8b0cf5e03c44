package giveaways.config

import K6.c_2
import com.ixdezo.config.firebase.model.catfish.TimePeriodRemoteConfigParam

/**
 * The banner is on and not closable by default, and is shown at most once per cooldown.
 */
data class GiveawaysBannerConfig(
    @c_2(ENABLED)
    val enabled: Boolean = DEFAULT_ENABLED,
    @c_2(IS_CLOSABLE)
    val isClosable: Boolean = DEFAULT_IS_CLOSABLE,
    @c_2(SHOW_COOLDOWN)
    val showCooldown: TimePeriodRemoteConfigParam = DEFAULT_SHOW_COOLDOWN
) {
    companion object {
        private const val ENABLED = "enabled"
        private const val DEFAULT_ENABLED = true

        private const val IS_CLOSABLE = "isClosable"
        private const val DEFAULT_IS_CLOSABLE = false

        private const val SHOW_COOLDOWN = "showCooldown"
        /**
         * The default cooldown is TimePeriodRemoteConfigParam("DAY", 2).
         */
        private val DEFAULT_SHOW_COOLDOWN = TimePeriodRemoteConfigParam("DAY", 2)
    }
}

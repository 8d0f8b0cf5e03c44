package giveaways.config

import K6.c_2

/**
 * The pop-up defaults to enabled; the parent InAppGiveawaysConfig still gates it.
 */
data class GiveawaysPopUpConfig(
    @c_2(ENABLED)
    val enabled: Boolean = DEFAULT_ENABLED
) {
    companion object {
        private const val ENABLED = "enabled"
        private const val DEFAULT_ENABLED = true
    }
}

/*
 * Top-level giveaways settings that nest the banner and pop-up configs under the "banner" and
 * "popUp" keys. The overall flag defaults to false, even though both nested flags default to true.
 */
package giveaways.config

import com.google.gson.annotations.SerializedName

data class InAppGiveawaysConfig(
    @SerializedName(ENABLED)
    val enabled: Boolean = DEFAULT_ENABLED,
    @SerializedName(BANNER)
    val banner: GiveawaysBannerConfig = GiveawaysBannerConfig(),
    @SerializedName(POP_UP)
    val popUp: GiveawaysPopUpConfig = GiveawaysPopUpConfig()
) {
    companion object {
        private const val ENABLED = "enabled"
        private const val DEFAULT_ENABLED = false

        private const val BANNER = "banner"

        private const val POP_UP = "popUp"
    }
}

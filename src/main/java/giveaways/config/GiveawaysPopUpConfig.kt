/*
 * Holds the pop-up's single enabled flag, read from the "enabled" key and true by default.
 */
package giveaways.config

import com.google.gson.annotations.SerializedName

data class GiveawaysPopUpConfig(
    @SerializedName(ENABLED)
    val enabled: Boolean = DEFAULT_ENABLED
) {
    companion object {
        private const val ENABLED = "enabled"
        private const val DEFAULT_ENABLED = true
    }
}

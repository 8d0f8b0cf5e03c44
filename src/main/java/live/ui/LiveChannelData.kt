/*
 * Wraps a LiveChannel with selection and playing flags, and defines equality by content, so two
 * wrappers built from separate but matching channel objects compare equal. equals checks
 * isSelected first and then compares the channels field by field; isPlaying takes no part in
 * equality or hashing.
 */
package live.ui

import com.ixdezo.android.domain.model.asset.live.LiveChannel

class LiveChannelData(
    val channel: LiveChannel,
    val isSelected: Boolean,
    val isPlaying: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null and objects of any other class are unequal.
        if (javaClass != other?.javaClass) return false

        other as LiveChannelData

        if (isSelected != other.isSelected) return false
        return isSameContent(channel, other.channel)
    }

    private fun isSameContent(oldItem: LiveChannel, newItem: LiveChannel): Boolean {
        // Channel fields outside this list do not affect equality.
        return oldItem.uuid == newItem.uuid &&
            oldItem.name == newItem.name &&
            oldItem.imagePool == newItem.imagePool &&
            oldItem.number == newItem.number &&
            oldItem.isFavorite == newItem.isFavorite &&
            oldItem.paymentLabel == newItem.paymentLabel &&
            oldItem.minimalPriceProduct == newItem.minimalPriceProduct &&
            oldItem.isCatchupEnable == newItem.isCatchupEnable &&
            oldItem.isPurchased == newItem.isPurchased &&
            oldItem.currentProgram == newItem.currentProgram &&
            oldItem.currentProgramFinish == newItem.currentProgramFinish &&
            oldItem.isProtected == newItem.isProtected &&
            oldItem.pastSavedDays == newItem.pastSavedDays &&
            oldItem.futureSavedDays == newItem.futureSavedDays &&
            oldItem.streamRatio == newItem.streamRatio &&
            oldItem.channelType == newItem.channelType &&
            oldItem.cover == newItem.cover &&
            oldItem.preroll == newItem.preroll &&
            oldItem.marking == newItem.marking
    }

    override fun hashCode(): Int {
        // Combines the channel hash with isSelected by the usual 31 multiplier; for a channel hash
        // of 5, a selected item gives 31*5 + 1231 = 1386 and an unselected one 31*5 + 1237 = 1392.
        var result = channel.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }
}

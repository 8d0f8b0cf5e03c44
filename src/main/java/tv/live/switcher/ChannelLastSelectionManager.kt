package tv.live.switcher

import live.LiveRepository

/**
 * The last live selection: the channel through the live repository (with its protected flag),
 * the group in this manager.
 */
class ChannelLastSelectionManager(private val liveRepository: LiveRepository) {
    var lastGroupId: String? = null
        private set

    val lastChannelUuid: String get() = liveRepository.getCurrentChannelId()

    fun saveLastGroupId(groupId: String) {
        lastGroupId = groupId
        liveRepository.selectedContentGroupId = groupId
    }

    fun saveLastChannel(channelUuid: String, protectedChannel: Boolean) {
        liveRepository.setCurrentChannelId(channelUuid)
        liveRepository.setChannelFlag(channelUuid, protectedChannel)
    }
}

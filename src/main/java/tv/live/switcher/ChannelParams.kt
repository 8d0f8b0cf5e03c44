package tv.live.switcher

/** What to zap to: a channel (empty for the last one watched) of a group, and where to resume. */
data class ChannelParams(
    val channelUuid: String?,
    val groupId: String,
    val progress: Long? = null,
    val skipCache: Boolean = false,
)

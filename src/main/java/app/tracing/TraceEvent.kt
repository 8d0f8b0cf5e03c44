/*
 * Defines the tracing events for loading channels and content groups, mostly start/end pairs
 * around requests, mapping and cache saves. Only ChannelsShowedEvent is marked important. The two
 * channel request events record the content group id and a local flag as attributes.
 */
package app.tracing

sealed class TraceEvent(
    override val name: String,
    private val isImportant: Boolean = false,
    override val attributes: MutableMap<String, String> = mutableMapOf()
) : TracingEvent {
    override fun isImportant(): Boolean = isImportant

    object CgRequestEvent : TraceEvent(name = "CG.Request")

    object ChannelsShowedEvent : TraceEvent(name = "Channels.Showed", isImportant = true)

    object CgShowedEvent : TraceEvent(name = "CG.Showed")

    object ChannelMappingStartEvent : TraceEvent(name = "Channel.Mapping.Start")
    object ChannelMappingEndEvent : TraceEvent(name = "Channel.Mapping.End")

    object ChannelCacheSaveEndEvent : TraceEvent(name = "Channel.Cache.Save.End")
    object ChannelCacheSaveStartEvent : TraceEvent(name = "Channel.Cache.Save.Start")

    object ChannelCurrentProgramRequestStartEvent : TraceEvent(name = "Channel.CurrentProgram.Request.Start")
    object ChannelCurrentProgramRequestEndEvent : TraceEvent(name = "Channel.CurrentProgram.Request.End")

    object CgMappingEndEvent : TraceEvent(name = "CG.Mapping.End")

    object CgMappingStartEvent : TraceEvent(name = "CG.Mapping.Start")

    data class RequestChannel constructor(
        val contentGroupId: String
    ) : TraceEvent(name = "Channel.Request.Start") {
        init {
            // This is always marked local, unlike RequestRemoteChannel, whose flag follows
            // isRemote.
            attributes[TraceAttributes.IS_LOCAL] = "true"
            attributes[TraceAttributes.CONTENT_GROUP_ID] = contentGroupId
        }
    }

    data class RequestRemoteChannel constructor(
        val contentGroupId: String,
        val isRemote: Boolean = true
    ) : TraceEvent(name = "Channel.Request.Remote") {
        init {
            attributes[TraceAttributes.CONTENT_GROUP_ID] = contentGroupId
            // The local flag is the inverse of isRemote, so the default true stores "false".
            attributes[TraceAttributes.IS_LOCAL] = (!isRemote).toString()
        }
    }
}

/*
 * Names the tracing events of the channel and group loading steps, each a TracingEvent with a
 * fixed name and its own attribute map.
 */
package com.ixdezo.tv.tracer

import app.tracing.TraceAttributes
import app.tracing.TracingEvent

/** Events of the EPG grid's flow. */
sealed class TracerEvents(override val name: String, private val important: Boolean = false) : TracingEvent {
    override val attributes: MutableMap<String, String> = mutableMapOf()

    override fun isImportant() = important

    data class ChannelsRequestEvent(val groupId: String) : TracerEvents("Channels.Request") {
        init {
            // The requested group id is the only attribute set here.
            attributes[TraceAttributes.CONTENT_GROUP_ID] = groupId
        }
    }

    data object ChannelLoadedEvent : TracerEvents("Channels.Loaded")

    /**
     * This is the only important event here; the others keep the false default.
     */
    data object ChannelsShownEvent : TracerEvents("Channels.Shown", important = true)

    data object GroupsRequested : TracerEvents("Groups.Request")

    data object GroupsLoaded : TracerEvents("Groups.Loaded")

    data object GroupsDisplayed : TracerEvents("Groups.Shown")
}

package com.ixdezo.tv.ui.main.gallery

import app.tracing.AppFlowTracer
import app.tracing.TracingEvent
import app.tracing.FlowTracingGate
import tracer.AppFlowEvent

/** A gallery's content area load is a step of the app's main flow. */
internal fun FlowTracingGate.currentTracer(): AppFlowTracer? = getMainFlow()

/** Records the load step in the flow's span; a failed load ends the flow. */
internal fun AppFlowTracer.trace(event: AppFlowEvent) = onEvent(
    when (event) {
        is AppFlowEvent.ContentAreaLoading -> GalleryTraceEvent("ContentArea.Loading", false, event.areaUuid)
        AppFlowEvent.ContentAreaLoadFailed -> GalleryTraceEvent("ContentArea.LoadFailed", true, null)
    }
)

private class GalleryTraceEvent(override val name: String, private val important: Boolean, areaUuid: String?) : TracingEvent {
    override val attributes: MutableMap<String, String> =
        if (areaUuid != null) mutableMapOf("contentAreaUuid" to areaUuid) else mutableMapOf()

    override fun isImportant(): Boolean = important
}

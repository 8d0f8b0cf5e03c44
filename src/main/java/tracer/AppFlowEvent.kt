package tracer

/** Steps of a content area load, traced by the app flow tracer. */
sealed class AppFlowEvent {
    data class ContentAreaLoading(val areaUuid: String?) : AppFlowEvent()
    data object ContentAreaLoadFailed : AppFlowEvent()
}

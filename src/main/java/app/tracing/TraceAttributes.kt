package app.tracing

/** Keys of the attributes the tracing events set on their span. */
object TraceAttributes {
    const val CONTENT_AREA_ID = "content_area_id"
    const val CONTENT_GROUP_ID = "content_group_id"
    const val IS_LOCAL = "is_local"
}

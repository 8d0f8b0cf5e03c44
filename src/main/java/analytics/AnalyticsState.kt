package analytics

/** What the last remote button press was, as the playback events report it. */
sealed class AnalyticsState {
    object Idle : AnalyticsState()
    data class ChannelKey(val isKey: Boolean) : AnalyticsState()
    data class Other(val isKey: Boolean) : AnalyticsState()
}

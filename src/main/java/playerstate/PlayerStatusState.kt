package playerstate

/** What the hosted player reports to a playback screen. */
sealed class PlayerStatusState {
    object Loading : PlayerStatusState()
    object Ready : PlayerStatusState()
    object Ended : PlayerStatusState()
    class Error(val error: Throwable?) : PlayerStatusState()
    class Info(val value: String) : PlayerStatusState()
}

package livecontrols

/**
 * What the live controls ask about the playback (the controls' helper contract): whether it runs
 * at normal speed, and whether recording is offered (no unless an implementation says so).
 */
interface LiveUiControlsHelper {
    fun isNormalSpeed(): Boolean
    fun isRecordEnabled(): Boolean = false
}

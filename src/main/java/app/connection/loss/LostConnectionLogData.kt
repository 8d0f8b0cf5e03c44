/*
 * Records a stage reached, with its timestamp and offset from the episode start.
 */
package app.connection.loss

data class LostConnectionLogData(
    val stage: LostConnectionStage,
    val timestamp: Long,
    val durationFromStart: Long
)

/*
 * Turns an incident stage into log data, mapping its stage name and passing its timestamp and
 * duration from start through.
 */
package app.order.mapper

import app.connection.loss.LostConnectionLogData
import app.connection.loss.mapper.StageNameMapper
import app.incidents.Stage

fun Stage.toStage(): LostConnectionLogData =
    LostConnectionLogData(
        stage = StageNameMapper.map(stageName),
        timestamp = timestamp,
        durationFromStart = durationFromStart
    )

/*
 * Converts an incident record into a lost-connection event, mapping its reason and every stage,
 * and treating an end timestamp of zero as no end.
 */
package app.order.mapper

import app.connection.loss.LostConnectionEvent
import app.connection.loss.mapper.OrderReasonMapper
import app.incidents.Incident

fun Incident.toOrder(): LostConnectionEvent =
    LostConnectionEvent(
        id = id,
        timestampStart = timestampStart,
        timestampEnd = if (timestampEnd == 0L) null else timestampEnd,
        reason = OrderReasonMapper.map(reason),
        stages = stagesList.map { it.toStage() },
        metadata = metadataMap
    )

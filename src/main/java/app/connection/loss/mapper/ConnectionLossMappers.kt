package app.connection.loss.mapper

import app.connection.loss.LostConnectionReason
import app.connection.loss.LostConnectionStage

/** Reads back a stored reason name. */
object OrderReasonMapper {
    fun map(name: String): LostConnectionReason = LostConnectionReason.fromName(name)
}

/** Reads back a stored stage name. */
object StageNameMapper {
    fun map(name: String): LostConnectionStage = LostConnectionStage.fromName(name)
}

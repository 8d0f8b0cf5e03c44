package app.player.live

/** One step of a held seek: seek by stepMillis while the press has lasted up to untilMillis. */
internal data class Step(val stepMillis: Long, val untilMillis: Long)

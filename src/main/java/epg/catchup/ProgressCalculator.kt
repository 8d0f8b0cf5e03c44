package epg.catchup

/** A position's share of a length as seek bar progress (0..Int.MAX_VALUE); 0 for no length. */
object ProgressCalculator {
    fun calculateProgress(position: Long, duration: Long): Int =
        if (duration <= 0) 0 else (Int.MAX_VALUE * (position.coerceIn(0, duration).toDouble() / duration)).toInt()
}

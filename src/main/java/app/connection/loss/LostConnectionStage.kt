/*
 * Lists the stages a lost connection moves through. These are confirmed stages with increasing
 * wait times, a resolved stage and an unknown fallback. Each singleton holds an upper-case key
 * that fromName maps back to the object.
 */
package app.connection.loss

sealed class LostConnectionStage(
    private val name: String
) {

    /**
     * Each confirmed stage carries its own durationMillis. DetectImmediately uses 0,
     * ConfirmedShort uses 5000 (five seconds) and ConfirmedLong uses 60000 (one minute).
     */
    sealed class Confirmed(
        open val name: String,
        val durationMillis: Long,
    ) : LostConnectionStage(
        name = name
    ) {

        data object DetectImmediately : Confirmed(
            name = "DETECT_IMMEDIATELY",
            durationMillis = 0L
        ) {
            override fun toString() = "DetectedImmediately"
        }

        /**
         * Without a toString override, this data object prints as "ConfirmedShort", which is
         * Kotlin's default for data objects.
         */
        data object ConfirmedShort : Confirmed(
            name = "CONFIRMED_SHORT",
            durationMillis = 5000L
        )

        data object ConfirmedLong : Confirmed(
            name = "CONFIRMED_LONG",
            durationMillis = 60_000L
        )

    }

    data object Resolved : LostConnectionStage("RESOLVED") {
        override fun toString() = "Resolved"
    }

    data object Unknown : LostConnectionStage("UNKNOWN") {
        override fun toString() = "Unknown"
    }

    companion object {
        /**
         * Unmatched or differently cased keys return Unknown, so reading stored data never throws.
         */
        fun fromName(value: String): LostConnectionStage {
            return when (value) {
                "DETECT_IMMEDIATELY" -> Confirmed.DetectImmediately
                "CONFIRMED_SHORT" -> Confirmed.ConfirmedShort
                "CONFIRMED_LONG" -> Confirmed.ConfirmedLong
                "RESOLVED" -> Resolved
                "UNKNOWN" -> Unknown
                else -> Unknown
            }
        }
    }
}

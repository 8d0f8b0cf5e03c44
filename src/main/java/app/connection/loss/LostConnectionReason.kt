/*
 * Gives each lost-connection cause a fixed singleton. Each one carries an upper-case key in name
 * for storage and a camel-case toString for display. fromName maps a stored key back to its
 * singleton.
 */
package app.connection.loss

sealed class LostConnectionReason(
    val name: String
) {
    data object NoInternetAccess : LostConnectionReason("NO_INTERNET_ACCESS"){
        override fun toString() = "NoInternetAccess"
    }

    data object SwitchedToInternet : LostConnectionReason("SWITCHED_TO_INTERNET"){
        override fun toString() = "SwitchedToInternet"
    }

    data object PhysicalLoss : LostConnectionReason("PHYSICAL_LOSS") {
        override fun toString() = "PhysicalLoss"
    }

    data object UserDisabled : LostConnectionReason("USER_DISABLED") {
        override fun toString() = "UserDisabled"
    }

    data object Unknown : LostConnectionReason("UNKNOWN") {
        override fun toString() = "Unknown"
    }

    companion object {
        /**
         * Matching is exact and case-sensitive, and any unrecognised key falls back to Unknown
         * rather than throwing. For example, "PHYSICAL_LOSS" gives PhysicalLoss, while
         * "physical_loss" gives Unknown.
         */
        fun fromName(value: String): LostConnectionReason {
            return when(value) {
                "NO_INTERNET_ACCESS" -> NoInternetAccess
                "SWITCHED_TO_INTERNET" -> SwitchedToInternet
                "PHYSICAL_LOSS" -> PhysicalLoss
                "USER_DISABLED" -> UserDisabled
                "UNKNOWN" -> Unknown
                else -> Unknown
            }
        }
    }
}

package tracking

/** A settings block as analytics reports it: its name and up to three values. */
data class UiMessage(val block: String, val first: String = "", val second: String = "", val third: String = "")

package tracking

/** A settings block as analytics reports it: its name and up to three values. */
data class SettingsBlockAnalyticsModel(var block: String, var first: String = "", var second: String = "", var third: String = "")

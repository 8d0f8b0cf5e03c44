package model

/** The stream variant picked for the preferred audio language and resolution. */
data class PreferredTrack(val url: String, val languageId: String, val bandwidth: Long)

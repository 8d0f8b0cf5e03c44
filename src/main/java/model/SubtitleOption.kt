package model

/** A subtitle track: its id, title, name (language) and the url of its file ("" when in the stream). */
data class SubtitleOption(val id: String, val title: String, val name: String, val url: String)

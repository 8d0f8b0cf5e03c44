package app.model

/** An episode of a series as the player lists it: its id, name, season and number. */
data class SeriesItem(val id: String, val name: String, val seasonNumber: Int, val episodeNumber: Int)

package repository

/** Content lookups shared by the view models; the episode title puts season and episode before the name. */
interface ContentRepository {
    fun episodeTitle(name: String?, seasonNumber: Int, episodeNumber: Int): String =
        "S$seasonNumber E$episodeNumber" + if (name.isNullOrBlank()) "" else " $name"
}

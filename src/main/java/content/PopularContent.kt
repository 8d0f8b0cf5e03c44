package content

/** The popular group shown on the search and filter screens: its title and its previews. */
data class PopularContent(val title: String, val items: List<Any>)

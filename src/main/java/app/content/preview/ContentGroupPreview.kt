package app.content.preview

data class ContentGroupPreview(
    val title: String,
    val assets: List<UiPreview>
) {

    companion object {
        /**
         * Returns a new instance on each call, with no assets.
         */
        fun empty(): ContentGroupPreview = ContentGroupPreview(
            title = "",
            assets = emptyList()
        )

    }
}

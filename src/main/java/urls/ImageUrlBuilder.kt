package urls

/** The image url the loaders load: the resolved url, with a scheme when it comes without one. */
object ImageUrlBuilder {
    fun build(url: String): String = if (url.isEmpty() || url.contains("://")) url else "https://$url"
}

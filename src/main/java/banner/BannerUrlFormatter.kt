package banner

/** The form of a banner's image url that analytics reports: the url without its query string. */
object BannerUrlFormatter {
    fun format(url: String): String = url.substringBefore('?')
}

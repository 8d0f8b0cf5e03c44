package settings

/** How many times the subscriber put the promo banner off ("later"), kept across starts. */
interface PromoBannerPreferences {
    val promoBannerInteraction: Int
    fun savePromoBannerInteraction(laterCount: Int)
}

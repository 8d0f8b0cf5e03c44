package tv.oneplusone.feature.banners.remote_config

import tv.oneplusone.feature.banners.data.type.CatfishBannerType

/**
 * fromRemoteConfigName never returns a warning type. "nasnaga" and "kino_ultra" map back to the
 * base types, so a round trip through both methods does not restore the warning variants.
 */
class PromoCatfishBannerNameIdTransformer {

    /**
     * Конвертируем id модели в ключ для управления через Remote Config
     *
     * @param remoteConfigBannerName Уникальный id кэтфиш-баннера
     * @return имя баннера для Remote Config
     */
    fun toRemoteConfigName(remoteConfigBannerName: CatfishBannerType) = when (remoteConfigBannerName) {
        CatfishBannerType.LIGHT_START -> "light_start"
        CatfishBannerType.SUPER_POWER -> "super_power"
        CatfishBannerType.SUPER_POWER_STATE_2 -> "super_power_state_2"
        CatfishBannerType.SUPER_POWER_PLUS -> "super_power_plus"
        CatfishBannerType.NASNAGA -> "nasnaga"
        CatfishBannerType.KINO_ULTRA -> "kino_ultra"
        CatfishBannerType.BLOCKED -> "blocked"
        // The warning variants share their base banner's key. Closing a warning banner therefore
        // also restarts the base banner's interval.
        CatfishBannerType.NASNAGA_WARNING -> "nasnaga"
        CatfishBannerType.KINO_ULTRA_WARNING -> "kino_ultra"
        else -> ""
    }

    /**
     * Конвертируем ключ в id модели
     *
     * @param remoteConfigBannerName ключ Remote Config для кэтфиш-баннера
     * @return id кэтфиш-баннера для внутреннего использования
     */
    fun fromRemoteConfigName(remoteConfigBannerName: String) = when (remoteConfigBannerName) {
        "light_start" -> CatfishBannerType.LIGHT_START
        "super_power" -> CatfishBannerType.SUPER_POWER
        "super_power_state_2" -> CatfishBannerType.SUPER_POWER_STATE_2
        "super_power_plus" -> CatfishBannerType.SUPER_POWER_PLUS
        "nasnaga" -> CatfishBannerType.NASNAGA
        "kino_ultra" -> CatfishBannerType.KINO_ULTRA
        "blocked" -> CatfishBannerType.BLOCKED
        else -> CatfishBannerType.NONE
    }
}

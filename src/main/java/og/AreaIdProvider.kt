package og

/**
 * The ids of the menu's fixed areas that are no content page, three in each menu group: the
 * primary group's profile, search and settings, the secondary group's anonymous profile, promo code
 * and apps.
 */
sealed class AreaIdProvider(private val ids: AreaIds) {
    fun areaIds(): AreaIds = ids

    class Primary : AreaIdProvider(AreaIds("PROFILE", "SEARCH", "SETTINGS"))

    class Secondary : AreaIdProvider(AreaIds("PROFILE_ANONYMOUS", "PROMO_CODE", "APPS"))

    class AreaIds(private val first: String, private val second: String, private val third: String) {
        fun firstId() = first
        fun secondId() = second
        fun thirdId() = third
    }
}

/*
 * Entity kind of a banner button: the known promo link or any raw name.
 */
package banner.mapping

sealed class BannerEntityType(val typeName: String) {
    data object LinkPromo : BannerEntityType("LinkPromoBannerButtonEntity")
    class CustomEntityType(typeName: String) : BannerEntityType(typeName)
}

package tv.oneplusone.core.model.purchase

/** How an asset is sold: subscription, rental, purchase to own, with ads, or free. */
enum class ProductType { SVOD, TVOD, EST, AVOD, FREE }

/*
 * An immutable pairing of an asset id with a purchased flag that may be null.
 */
package app.purchase.cache

data class AssetPurchasedItem(
    val id: String,
    val purchased: Boolean?,
)

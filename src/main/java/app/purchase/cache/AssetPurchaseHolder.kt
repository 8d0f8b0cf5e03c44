/*
 * Keeps at most one asset id with its purchased flag; each set replaces it and clear empties it.
 */
package app.purchase.cache

class AssetPurchaseHolder {
    private var assetPurchase: AssetPurchasedItem? = null

    fun setAssetPurchase(
        id: String,
        purchased: Boolean?,
    ) {
        assetPurchase = AssetPurchasedItem(id, purchased)
    }

    fun getAssetPurchase() = assetPurchase

    fun clear() {
        assetPurchase = null
    }
}

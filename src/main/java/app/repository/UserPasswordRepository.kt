package app.repository

import io.reactivex.Single

/** The subscriber's password on the server. */
interface UserPasswordRepository {
    /** Emits whether the server took newPassword in place of oldPassword. */
    fun changePassword(oldPassword: String, newPassword: String): Single<Boolean>

    /** Starts the purchase of a product with the admin password; emits whether the server took it. */
    fun initProductPurchase(productId: String, adminPassword: String): Single<Boolean>

    /** Starts the purchase of an asset with the admin password; emits whether the server took it. */
    fun initAssetPurchase(assetId: String, adminPassword: String): Single<Boolean>

    /** Confirms the order (an asset) with the typed password; emits whether the server took it. */
    fun confirmPurchaseWithPassword(orderId: String, password: String): Single<Boolean> =
        initAssetPurchase(orderId, password)

    /** Confirms the order where the profile asks no password; the typed one still goes along. */
    fun confirmPurchaseWithoutPassword(orderId: String, password: String): Single<Boolean> =
        confirmPurchaseWithPassword(orderId, password)
}

/*
 * Implements UserPasswordRepository by passing product and asset purchase starts (each with an
 * admin password) and password changes directly to ApiService, returning its Single<Boolean>
 * results without mapping.
 */
package api.account

import api.ApiService
import io.reactivex.Single
import app.repository.UserPasswordRepository

class PurchaseRepositoryImpl(
    private val api: ApiService
) : UserPasswordRepository {

    override fun initProductPurchase(productId: String, adminPassword: String): Single<Boolean> {
        return api.requestInitProductPurchase(productId, adminPassword)
    }

    override fun initAssetPurchase(assetId: String, adminPassword: String): Single<Boolean> {
        return api.requestInitAssetPurchase(assetId, adminPassword)
    }

    override fun changePassword(oldPassword: String, newPassword: String): Single<Boolean> {
        return api.requestChangePassword(oldPassword, newPassword)
    }

}

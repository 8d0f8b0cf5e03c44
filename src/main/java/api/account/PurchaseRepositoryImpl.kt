package api.account

import network.ApiService
import qg.v_2
import repository.UserPasswordRepository

class PurchaseRepositoryImpl(
    private val api: ApiService
) : UserPasswordRepository {

    /**
     * The admin password is sent with every purchase start; nothing here checks or keeps it.
     */
    override fun initProductPurchase(productId: String, adminPassword: String): v_2<ResponseDto> {
        return api.requestInitProductPurchase(productId, adminPassword)
    }

    override fun initAssetPurchase(assetId: String, adminPassword: String): v_2<ResponseDto> {
        return api.requestInitAssetPurchase(assetId, adminPassword)
    }

    /**
     * Both passwords are passed to ApiService unchanged.
     */
    override fun changePassword(oldPassword: String, newPassword: String): v_2<ResponseDto> {
        return api.requestChangePassword(oldPassword, newPassword)
    }

}

/*
 * Translates a numeric purchase error code into a PurchaseError subtype built with a null
 * argument, and returns null for codes it does not know. mapSingle exposes the same lookup through
 * SingleMapper.
 */
package subscription.mapper

import com.ixdezo.android.domain.exception.PurchaseError
import app.mapper.SingleMapper

class PurchaseErrorMapper : SingleMapper<Int, PurchaseError?> {
    /**
     * Code 126 has no entry and gives null, although OrderFailureMapper builds a dialog for it.
     */
    fun toPurchaseError(code: Int): PurchaseError? {
        return when (code) {
            100 -> PurchaseError.SubscriptionTypeNotFound(null)
            104 -> PurchaseError.InternalError(null)
            106 -> PurchaseError.ProductNotFound(null)
            114 -> PurchaseError.WrongTarrifid(null)
            109 -> PurchaseError.NotKSSubscriber(null)
            110 -> PurchaseError.NotProviderForTheNumber(null)
            111 -> PurchaseError.ServiceAlreadyExists(null)
            112 -> PurchaseError.NotEnoughMoney(null)
            180 -> PurchaseError.NotAllowedToPurchase(null)
            183 -> PurchaseError.NotUpaProduct(null)
            202 -> PurchaseError.ServiceAlreadyExistsFTTB(null)
            204 -> PurchaseError.NotProviderForTheNumberFTTB(null)
            205 -> PurchaseError.NumberNotExistFTTB(null)
            else -> null
        }
    }

    override fun mapSingle(source: Int): PurchaseError? {
        return toPurchaseError(source)
    }

    companion object
}

/*
 * Refusals of a product order as a sealed Failure hierarchy, so a when over PurchaseError can be
 * exhaustive without an else. Each of the thirteen subtypes carries only the optional message
 * passed to Failure. Two of the FTTB ones mirror ServiceAlreadyExists and NotProviderForTheNumber.
 */
package com.ixdezo.android.domain.exception

/** Why ordering a product was refused, as the backend's order codes tell it. */
sealed class PurchaseError(message: String?) : Failure(message) {
    class SubscriptionTypeNotFound(message: String?) : PurchaseError(message)
    class InternalError(message: String?) : PurchaseError(message)
    class ProductNotFound(message: String?) : PurchaseError(message)
    class WrongTarrifid(message: String?) : PurchaseError(message)
    class NotKSSubscriber(message: String?) : PurchaseError(message)
    class NotProviderForTheNumber(message: String?) : PurchaseError(message)
    class ServiceAlreadyExists(message: String?) : PurchaseError(message)
    class NotEnoughMoney(message: String?) : PurchaseError(message)
    class NotAllowedToPurchase(message: String?) : PurchaseError(message)
    class NotUpaProduct(message: String?) : PurchaseError(message)
    class ServiceAlreadyExistsFTTB(message: String?) : PurchaseError(message)
    class NotProviderForTheNumberFTTB(message: String?) : PurchaseError(message)
    class NumberNotExistFTTB(message: String?) : PurchaseError(message)
}

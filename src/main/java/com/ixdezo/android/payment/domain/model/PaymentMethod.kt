/*
 * Models the ways a payment system can be paid; create turns a method name or a saved card into
 * the matching subtype, and names it does not match become NotSupported.
 */
package com.ixdezo.android.payment.domain.model

sealed class PaymentMethod(val name: String, val paymentSystem: String) {

    class GooglePay(paymentSystem: String, var token: String? = null) :
        PaymentMethod(GOOGLE_PAY, paymentSystem)

    class Card(paymentSystem: String) : PaymentMethod(CARD, paymentSystem)

    /**
     * The id defaults to the hash of the card's uuid, so two saved cards with equal uuids get
     * equal ids; the name is always card.
     */
    data class SavedCreditCard(
        val creditCard: CreditCard,
        val id: Int = creditCard.uuid.hashCode()
    ) : PaymentMethod(CARD, creditCard.paymentSystem)

    class NotSupported(name: String, paymentSystem: String) : PaymentMethod(name, paymentSystem)

    companion object {
        private const val GOOGLE_PAY = "googlePay"
        private const val APPLE_PAY = "applePay"
        private const val CARD = "card"
        private const val WEB = "web"

        /**
         * Matching is exact, so only googlePay and card are recognised; applePay, web or any other
         * name becomes NotSupported and keeps that name.
         */
        fun create(name: String, paymentSystem: String): PaymentMethod {
            return when (name) {
                GOOGLE_PAY -> GooglePay(paymentSystem)
                CARD -> Card(paymentSystem)
                else -> NotSupported(name, paymentSystem)
            }
        }

        fun create(card: CreditCard): PaymentMethod {
            return SavedCreditCard(card)
        }
    }
}

package com.ixdezo.android.payment.domain.model

/** A card saved with the payment service; only its masked number is known to the app. */
data class CreditCard(
    val uuid: String,
    val paymentSystem: String,
    val cardType: CardType,
    val maskNumberCard: String,
    val expiry: String,
    val holderName: String = ""
) {
    /** The number as shown to the user, i.e. masked. */
    val cardNumber: String get() = maskNumberCard

    enum class CardType { VISA, MASTERCARD, UNKNOWN }
}

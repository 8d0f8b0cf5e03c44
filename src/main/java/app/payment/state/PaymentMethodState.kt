/*
 * Row types for a payment-method list: a header, a saved card, a web QR option, and one shared
 * footer object.
 */
package app.payment.state

import com.ixdezo.android.payment.domain.model.CreditCard
import com.ixdezo.android.payment.domain.model.PaymentMethod

sealed class PaymentMethodState {
    data class Header(
        val id: String,
        val title: String
    ) : PaymentMethodState()

    data class Card(
        val creditCard: CreditCard
    ) : PaymentMethodState() {
        /**
         * These are read from the card at construction and sit outside the constructor, so equals,
         * hashCode, copy and toString ignore them.
         */
        val holderName = creditCard.holderName
        val expiry = creditCard.expiry
        val cardType = creditCard.cardType
    }

    data class WebQR(
        val cardMethod: PaymentMethod.Card
    ) : PaymentMethodState()

    object FooterItem : PaymentMethodState()
}

/*
 * Converts the payment API's response models into the app's payment domain models, each class
 * implementing Mapper so that ApiResponse.mapDomain or asListMapper can apply it. Nullable
 * response fields are filled with defaults: missing text becomes empty and a missing amount
 * becomes 0F. Status strings go through status(), so "pending" becomes PENDING, while null or
 * "paid" becomes UNKNOWN. The nested classes group the mappers by the domain type they build.
 */
package com.ixdezo.android.payment.data.mapper

import com.ixdezo.android.payment.data.Mapper
import com.ixdezo.android.payment.data.network.response.PaymentAccountResponse
import com.ixdezo.android.payment.data.network.response.PaymentDataResponse
import com.ixdezo.android.payment.data.network.response.PaymentSystemResponse
import com.ixdezo.android.payment.data.network.response.QrCodeResponse
import com.ixdezo.android.payment.domain.model.CreditCard
import com.ixdezo.android.payment.domain.model.PaymentData
import com.ixdezo.android.payment.domain.model.PaymentMethod
import com.ixdezo.android.payment.domain.model.PaymentResult
import com.ixdezo.android.payment.domain.model.PaymentSystem
import com.ixdezo.android.payment.domain.model.QrCodeRedirect
import com.ixdezo.android.payment.domain.model.SaveCardData
import com.ixdezo.android.payment.domain.model.SaveCardDataResponse
import com.ixdezo.android.payment.domain.model.Status

/** A status name the API sends; an unknown or missing one is UNKNOWN. */
internal fun status(name: String?): Status = Status.entries.firstOrNull { it.name == name?.uppercase() } ?: Status.UNKNOWN

class PaymentResultMapper {
    class GPayMapper : Mapper<PaymentDataResponse.GPay, PaymentResult.GPay> {
        /**
         * A missing additionalAttribute map becomes an empty map, and reason is passed on as sent,
         * null included.
         */
        override fun mapSingle(input: PaymentDataResponse.GPay) = PaymentResult.GPay(
            input.paymentUUID.orEmpty(), input.amount ?: 0F, input.currency.orEmpty(), status(input.status),
            input.reason, input.additionalAttribute.orEmpty(),
        )
    }

    class CardMapper : Mapper<PaymentDataResponse.Data, PaymentResult.Card> {
        /**
         * Only the id, status and reason are read. The id is passed on as received, so a null one
         * stays null here, unlike in PaymentDataMapper.CardMapper.
         */
        override fun mapSingle(input: PaymentDataResponse.Data) =
            PaymentResult.Card(input.paymentUUID, status(input.status), input.reason)
    }
}

class PaymentDataMapper {
    class CardMapper : Mapper<PaymentDataResponse.Data, PaymentData.Card> {
        /**
         * Builds what a card payment is started with, including merchantId. Each null text becomes
         * empty and a null amount becomes 0F.
         */
        override fun mapSingle(input: PaymentDataResponse.Data) = PaymentData.Card(
            input.paymentUUID.orEmpty(), input.amount ?: 0F, input.currency.orEmpty(), input.merchantId.orEmpty(), status(input.status),
        )
    }
}

/** A payment system with the methods the app knows (others come as NotSupported). */
class PaymentSystemMapper : Mapper<PaymentSystemResponse, PaymentSystem> {
    override fun mapSingle(input: PaymentSystemResponse): PaymentSystem {
        val name = input.name.orEmpty()
        // Each method is created from its own name and the system's name. A missing method list
        // gives a system with no methods.
        return PaymentSystem(name, input.paymentMethods.orEmpty().map { PaymentMethod.create(it.name.orEmpty(), name) })
    }
}

class PaymentAccountMapper {
    class SavedCard : Mapper<PaymentAccountResponse, CreditCard> {
        /**
         * The card type is matched by uppercasing the name sent, so "visa" gives VISA, and "amex"
         * or null gives UNKNOWN.
         */
        override fun mapSingle(input: PaymentAccountResponse) = CreditCard(
            input.uuid.orEmpty(), input.paymentSystem.orEmpty(),
            CreditCard.CardType.entries.firstOrNull { it.name == input.cardType?.uppercase() } ?: CreditCard.CardType.UNKNOWN,
            input.maskNumberCard.orEmpty(), input.expiry.orEmpty(), input.holderName.orEmpty(),
        )
    }
}

class QrCodeMapper : Mapper<QrCodeResponse, QrCodeRedirect.Data> {
    override fun mapSingle(input: QrCodeResponse) = QrCodeRedirect.Data(input.encodeQrCode.orEmpty(), input.qrCodeContent.orEmpty())
}

class SaveCardMapper : Mapper<SaveCardDataResponse, SaveCardData> {
    override fun mapSingle(input: SaveCardDataResponse) =
        SaveCardData(input.getMerchant().orEmpty(), input.attribute1.orEmpty(), input.attribute2.orEmpty(), status(input.status))
}

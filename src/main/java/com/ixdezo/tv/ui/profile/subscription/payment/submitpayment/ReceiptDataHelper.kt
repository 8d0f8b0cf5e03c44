/*
 * Bundles the inputs of a payment receipt (asset data, order, card, tariff and vote metadata) into
 * one Parcelable object so it can be carried in a Parcel. Instances come only from create, which
 * wraps the CreditCard in a parcelable CreditCardWrapper and derives assetId from the asset's id.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order. Each
 * nullable custom field is guarded by an int presence flag.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.submitpayment

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.Tariff
import com.ixdezo.android.payment.domain.model.CreditCard
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.ixdezo.tv.ui.voting.VoteMetaData
import kotlinx.parcelize.parcelableCreator

class ReceiptDataHelper private constructor(
    private val assetData: AssetData?,
    val availableOrder: AvailableOrder?,
    private val creditCardWrapper: CreditCardWrapper?,
    val tariff: Tariff?,
    val voteMetaData: VoteMetaData?,
    val assetId: String,
) : Parcelable {

    /**
     * Built once at construction by toCreditCard, so it is a new CreditCard made from the
     * wrapper's fields, not the instance passed to create.
     */
    val creditCard = creditCardWrapper?.toCreditCard()

    // Parcelable copy of a CreditCard's fields.
    private class CreditCardWrapper(
        private val uuid: String,
        private val paymentSystem: String,
        private val cardType: CreditCard.CardType,
        private val maskNumberCard: String,
        private val cardExpiration: String,
    ) : Parcelable {

        // Reads the five strings in the order writeToParcel writes them. A null string throws
        // through !!, and a name that matches no CardType constant makes valueOf throw.
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            CreditCard.CardType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readString()!!
        )

        fun toCreditCard(): CreditCard =
            CreditCard(uuid, paymentSystem, cardType, maskNumberCard, cardExpiration)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(uuid)
                writeString(paymentSystem)
                // Stored by constant name, so reordering the CardType constants keeps existing
                // parcels readable, while renaming one does not.
                writeString(cardType.name)
                writeString(maskNumberCard)
                writeString(cardExpiration)
            }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CreditCardWrapper> = object : Parcelable.Creator<CreditCardWrapper> {
                override fun createFromParcel(parcel: Parcel): CreditCardWrapper = CreditCardWrapper(parcel)
                override fun newArray(size: Int): Array<CreditCardWrapper?> = arrayOfNulls(size)
            }

            fun fromCreditCard(creditCard: CreditCard) =
                CreditCardWrapper(
                    uuid = creditCard.uuid,
                    paymentSystem = creditCard.paymentSystem,
                    cardType = creditCard.cardType,
                    maskNumberCard = creditCard.maskNumberCard,
                    cardExpiration = creditCard.expiry
                )
        }
    }

    // Nullable values are preceded by a 0/1 presence flag.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (assetData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            assetData.writeToParcel(dest, flags)
        }
        // writeParcelable records its own null marker and class name, so availableOrder and tariff
        // need no presence flag.
        dest.writeParcelable(availableOrder, flags)
        if (creditCardWrapper == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            creditCardWrapper.writeToParcel(dest, flags)
        }
        dest.writeParcelable(tariff, flags)
        if (voteMetaData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            voteMetaData.writeToParcel(dest, flags)
        }
        dest.writeString(assetId)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * The card is wrapped only when it is present. assetId is taken through a safe call with
         * orEmpty, so a null assetData gives an assetId of "".
         */
        fun create(
            availableOrder: AvailableOrder?,
            creditCard: CreditCard?,
            assetData: AssetData?,
            tariff: Tariff?,
            voteMetaData: VoteMetaData?,
        ): ReceiptDataHelper =
            ReceiptDataHelper(
                assetData,
                availableOrder,
                creditCard?.let { CreditCardWrapper.fromCreditCard(it) },
                tariff,
                voteMetaData,
                assetData?.id.orEmpty()
            )

        @JvmField
        val CREATOR: Parcelable.Creator<ReceiptDataHelper> = object : Parcelable.Creator<ReceiptDataHelper> {
            // Arguments are evaluated in constructor order, which matches the write order in
            // writeToParcel. Each flag int is read just before the object it guards, so reading
            // out of order would shift every later field.
            override fun createFromParcel(parcel: Parcel): ReceiptDataHelper = ReceiptDataHelper(
                if (parcel.readInt() == 0) null else AssetData.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(ReceiptDataHelper::class.java.classLoader),
                if (parcel.readInt() == 0) null else CreditCardWrapper.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(ReceiptDataHelper::class.java.classLoader),
                if (parcel.readInt() == 0) null else parcelableCreator<VoteMetaData>().createFromParcel(parcel),
                parcel.readString() ?: ""
            )

            override fun newArray(size: Int): Array<ReceiptDataHelper?> = arrayOfNulls(size)
        }
    }
}

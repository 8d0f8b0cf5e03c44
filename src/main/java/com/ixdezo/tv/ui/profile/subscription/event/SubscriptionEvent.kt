/*
 * These are the events of the subscription flow. They travel as navigation ActionEvents and must
 * survive a Parcel round trip. Every subtype writes its own fields in writeToParcel, and a private
 * Parcel constructor reads them back in the same order and with the same types. A @JvmField
 * CREATOR connects that constructor to the Android framework. Order outcomes are grouped under
 * OrderResult, and Success covers the results that carry a negative-button Action and an optional
 * ThankYouPage.
 */
package com.ixdezo.tv.ui.profile.subscription.event

import action.Action
import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.android.domain.model.banner.promoBanner.PromoOrderType
import com.ixdezo.android.domain.model.menu.service.ThankYouPage
import java.io.Serializable
import navigation.destination.ActionEvent

/**
 * Because the class is sealed, any `when` over these events must handle each listed subtype. Each
 * subtype has its own CREATOR, since Android looks up the creator on the concrete class.
 */
sealed class SubscriptionEvent : ActionEvent, Parcelable {

    /**
     * The event has no payload. The Parcel format only needs to mark that it is present.
     */
    object EmptyEvent : SubscriptionEvent() {
        override fun describeContents() = 0

        // The singleton carries no state; a marker value is written instead.
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)

        @JvmField
        val CREATOR = object : Parcelable.Creator<EmptyEvent> {
            // Reading the marker int keeps the parcel position in step with writeToParcel.
            // Returning the singleton means an unparcelled event is the same object, so identity
            // checks still match.
            override fun createFromParcel(parcel: Parcel) = parcel.readInt().let { EmptyEvent }

            override fun newArray(size: Int): Array<EmptyEvent?> = arrayOfNulls(size)
        }
    }

    /**
     * The only payload is orderId. It is written as one string and read back as a non-null string.
     */
    data class PasswordConfirmed(val orderId: String) : SubscriptionEvent() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(orderId)

        /**
         * The `!!` relies on writeToParcel always having written the non-null orderId. A parcel
         * holding a null string at this position would throw here.
         */
        private constructor(parcel: Parcel) : this(parcel.readString()!!)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PasswordConfirmed> {
                override fun createFromParcel(parcel: Parcel) = PasswordConfirmed(parcel)

                override fun newArray(size: Int): Array<PasswordConfirmed?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * This has the same layout as PasswordConfirmed, a single orderId string, but it is a separate
     * type, so handlers can tell the two apart.
     */
    data class PasswordDestination(val orderId: String) : SubscriptionEvent() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(orderId)

        private constructor(parcel: Parcel) : this(parcel.readString()!!)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PasswordDestination> {
                override fun createFromParcel(parcel: Parcel) = PasswordDestination(parcel)

                override fun newArray(size: Int): Array<PasswordDestination?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The payload is just the product name, parcelled as one non-null string.
     */
    data class AvailableSubscriptionEvent(val productName: String) :
        SubscriptionEvent() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(productName)

        private constructor(parcel: Parcel) : this(parcel.readString()!!)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AvailableSubscriptionEvent> {
                override fun createFromParcel(parcel: Parcel) = AvailableSubscriptionEvent(parcel)

                override fun newArray(size: Int): Array<AvailableSubscriptionEvent?> =
                    arrayOfNulls(size)
            }
        }
    }

    /**
     * This groups the outcome events of an order. Everything nested here is still a
     * SubscriptionEvent, so it can flow through the same navigation path.
     */
    sealed class OrderResult : SubscriptionEvent(), Parcelable {

        /**
         * If no values are given, statusCode is 200 and promoOrderType is NONE. The optional
         * strings stay null unless a caller sets them.
         */
        data class Failure(
            val type: Int,
            val titleResId: Int,
            val descriptionResId: Int,
            val description: String? = null,
            val negativeButtonText: Int,
            val closeButtonActionEvent: SubscriptionNavigationEvent,
            val statusCode: Int = 200,
            val productId: String? = null,
            val productName: String? = null,
            val balance: String? = null,
            val promoOrderType: PromoOrderType = PromoOrderType.NONE
        ) : OrderResult() {
            override fun describeContents() = 0
            /**
             * There are eleven values, in this order: type, titleResId, descriptionResId,
             * description, negativeButtonText, closeButtonActionEvent, statusCode, productId,
             * productName, balance, promoOrderType. The private constructor below must read them
             * in exactly this sequence, because a Parcel has no field names.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(type)
                dest.writeInt(titleResId)
                dest.writeInt(descriptionResId)
                dest.writeString(description)
                dest.writeInt(negativeButtonText)
                // The nested navigation event is written as a Parcelable, so its own creator is
                // used when it is read back.
                dest.writeParcelable(closeButtonActionEvent, flags)
                dest.writeInt(statusCode)
                dest.writeString(productId)
                dest.writeString(productName)
                dest.writeString(balance)
                // The enum is stored by its constant name rather than its ordinal. For example,
                // NONE becomes the string "NONE" and is restored with valueOf.
                dest.writeString(promoOrderType.name)
            }

            /**
             * The named arguments repeat the write order. Swapping two readInt calls would
             * silently exchange values such as titleResId and descriptionResId, because both are
             * plain ints.
             */
            private constructor(parcel: Parcel) : this(
                type = parcel.readInt(),
                titleResId = parcel.readInt(),
                descriptionResId = parcel.readInt(),
                description = parcel.readString(),
                negativeButtonText = parcel.readInt(),
                closeButtonActionEvent = parcel.readParcelable<SubscriptionNavigationEvent>(Failure::class.java.classLoader)!!,
                statusCode = parcel.readInt(),
                productId = parcel.readString(),
                productName = parcel.readString(),
                balance = parcel.readString(),
                promoOrderType = PromoOrderType.valueOf(parcel.readString()!!)
            )

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Failure> {
                    override fun createFromParcel(parcel: Parcel) = Failure(parcel)

                    override fun newArray(size: Int): Array<Failure?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * thankYouPageData may be null, while promoId is always present.
         */
        data class ShowPromoThankYouPageDialog(
            val thankYouPageData: ThankYouPage?,
            val promoId: String
        ) :
            OrderResult() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // writeParcelable accepts null, so a missing ThankYouPage is recorded and later
                // comes back as null from readParcelable.
                dest.writeParcelable(thankYouPageData, flags)
                dest.writeString(promoId)
            }

            /**
             * The arguments are read positionally: first the optional ThankYouPage, then the
             * non-null promoId.
             */
            private constructor(parcel: Parcel) : this(
                parcel.readParcelable(ShowPromoThankYouPageDialog::class.java.classLoader),
                parcel.readString()!!
            )

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ShowPromoThankYouPageDialog> {
                    override fun createFromParcel(parcel: Parcel) =
                        ShowPromoThankYouPageDialog(parcel)

                    override fun newArray(size: Int): Array<ShowPromoThankYouPageDialog?> =
                        arrayOfNulls(size)
                }
            }
        }

        /**
         * The Parcel layout matches ShowPromoThankYouPageDialog, an optional ThankYouPage followed
         * by promoId, but each type keeps its own CREATOR.
         */
        data class SuperPowerState2SuccessResult(val thankYouPageData: ThankYouPage?, val promoId: String) :
            OrderResult() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(thankYouPageData, flags)
                dest.writeString(promoId)
            }

            private constructor(parcel: Parcel) : this(
                parcel.readParcelable(SuperPowerState2SuccessResult::class.java.classLoader),
                parcel.readString()!!
            )

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<SuperPowerState2SuccessResult> {
                    override fun createFromParcel(parcel: Parcel) =
                        SuperPowerState2SuccessResult(parcel)

                    override fun newArray(size: Int): Array<SuperPowerState2SuccessResult?> =
                        arrayOfNulls(size)
                }
            }
        }

        /**
         * Both fields are nullable, so a null Action and a null promoId each round-trip as null.
         */
        data class PromoSuccess(val negativeButtonAction: Action?, val promoId: String?) :
            OrderResult() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The cast requires the runtime Action object to implement Serializable. Otherwise
                // the cast throws before anything is written.
                dest.writeSerializable(negativeButtonAction as Serializable?)
                dest.writeString(promoId)
            }

            /**
             * readSerializable returns an Object, which is cast back to Action. A null written
             * earlier comes back as null.
             */
            private constructor(parcel: Parcel) : this(
                parcel.readSerializable() as Action?,
                parcel.readString()
            )

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<PromoSuccess> {
                    override fun createFromParcel(parcel: Parcel) = PromoSuccess(parcel)

                    override fun newArray(size: Int): Array<PromoSuccess?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Subclasses pass their values up to this base class. negativeButtonAction is open, so
         * each subclass overrides it with its own constructor property, and the private
         * thankYouPage here gets the same value as the subclass's own field.
         */
        sealed class Success(
            open val negativeButtonAction: Action?,
            private val thankYouPage: ThankYouPage?,
        ) : OrderResult() {
            /**
             * FttbSuccess adds an optional promoId to the shared Success values. If it is not
             * given, thankYouPage defaults to null.
             */
            data class FttbSuccess(
                override val negativeButtonAction: Action?,
                val thankYouPage: ThankYouPage? = null,
                val promoId: String?
            ) :
                Success(
                    negativeButtonAction = negativeButtonAction,
                    thankYouPage = thankYouPage
                ) {
                override fun describeContents() = 0
                /**
                 * Three values are written: Action as Serializable, ThankYouPage as Parcelable,
                 * then promoId. The constructor below reads them in that order.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeSerializable(negativeButtonAction as Serializable?)
                    dest.writeParcelable(thankYouPage, flags)
                    dest.writeString(promoId)
                }

                /**
                 * The FttbSuccess class loader is passed so readParcelable can find the
                 * ThankYouPage class.
                 */
                private constructor(parcel: Parcel) : this(
                    parcel.readSerializable() as Action?,
                    parcel.readParcelable(FttbSuccess::class.java.classLoader),
                    parcel.readString()
                )

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<FttbSuccess> {
                        override fun createFromParcel(parcel: Parcel) = FttbSuccess(parcel)

                        override fun newArray(size: Int): Array<FttbSuccess?> = arrayOfNulls(size)
                    }
                }
            }

            /**
             * This carries the same shared Success values as FttbSuccess, but without a promoId.
             */
            data class OmoSuccess(
                override val negativeButtonAction: Action?,
                val thankYouPage: ThankYouPage? = null
            ) :
                Success(
                    negativeButtonAction = negativeButtonAction,
                    thankYouPage = thankYouPage
                ) {
                override fun describeContents() = 0
                /**
                 * Only two values are written, so its Parcel data is one string shorter than
                 * FttbSuccess's. Each creator only reads its own layout.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeSerializable(negativeButtonAction as Serializable?)
                    dest.writeParcelable(thankYouPage, flags)
                }

                /**
                 * The reads match writeToParcel: the Serializable action first, then the nullable
                 * ThankYouPage.
                 */
                private constructor(parcel: Parcel) : this(
                    parcel.readSerializable() as Action?,
                    parcel.readParcelable(OmoSuccess::class.java.classLoader)
                )

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<OmoSuccess> {
                        override fun createFromParcel(parcel: Parcel) = OmoSuccess(parcel)

                        override fun newArray(size: Int): Array<OmoSuccess?> = arrayOfNulls(size)
                    }
                }
            }
        }
    }
}

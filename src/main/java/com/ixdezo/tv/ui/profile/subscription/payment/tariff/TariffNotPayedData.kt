/*
 * Carries a product's name, balance and id between Android components as a Parcelable. The fields
 * are written and read in one fixed order: name, balance, productId.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.tariff

import android.os.Parcel
import android.os.Parcelable

data class TariffNotPayedData(
    val name: String?,
    val balance: String?,
    val productId: String = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(balance)
        dest.writeString(productId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TariffNotPayedData> {
            // The reads must follow the order used in writeToParcel. productId is asserted
            // non-null because it is always written from a non-null field.
            override fun createFromParcel(parcel: Parcel) =
                TariffNotPayedData(parcel.readString(), parcel.readString(), parcel.readString()!!)

            override fun newArray(size: Int): Array<TariffNotPayedData?> =
                arrayOfNulls(size)
        }
    }
}

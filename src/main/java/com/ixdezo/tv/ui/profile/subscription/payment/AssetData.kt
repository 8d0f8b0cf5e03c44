/*
 * Carries an asset's id, title, optional product type and purchase flag between screens as a
 * Parcelable, written and read by hand in a fixed field order.
 */
package com.ixdezo.tv.ui.profile.subscription.payment

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.android.domain.model.menu.service.ProductType

data class AssetData(
    val id: String,
    private val title: String,
    val productType: ProductType? = null,
    val isPurchased: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        // Each nullable field is written as a 0 flag alone, or a 1 flag followed by its value; for
        // example a null productType and isPurchased=false give id, title, 0, 1, 0.
        if (productType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(productType.name)
        }

        if (isPurchased == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPurchased) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssetData?> = object : Parcelable.Creator<AssetData?> {
            override fun createFromParcel(parcel: Parcel): AssetData {
                // Reads in exactly the write order; a null string throws NullPointerException and
                // an unknown ProductType name throws IllegalArgumentException.
                return AssetData(
                    id = parcel.readString()!!,
                    title = parcel.readString()!!,
                    productType = if (parcel.readInt() == 0) null else ProductType.valueOf(parcel.readString()!!),
                    isPurchased = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AssetData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Pairs a description with a background image string and an int icon that defaults to -1. The
 * description's two strings are written inline, followed by bgImage and then icon, and
 * createFromParcel reads them back in that order.
 */
package com.ixdezo.tv.ui.main.browser.menu.horizontalMenu

import android.os.Parcel
import android.os.Parcelable

data class MenuItemInfo(
    val itemDescription: MenuItemDescription,
    val bgImage: String,
    val icon: Int = -1
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The description is written inline rather than through writeParcelable, so no class
        // header is stored. Reading must therefore call MenuItemDescription.CREATOR directly at
        // this same position.
        itemDescription.writeToParcel(parcel, flags)
        parcel.writeString(bgImage)
        parcel.writeInt(icon)
    }

    companion object CREATOR : Parcelable.Creator<MenuItemInfo> {
        override fun createFromParcel(parcel: Parcel): MenuItemInfo {
            return MenuItemInfo(
                MenuItemDescription.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MenuItemInfo?> {
            return arrayOfNulls(size)
        }
    }
}

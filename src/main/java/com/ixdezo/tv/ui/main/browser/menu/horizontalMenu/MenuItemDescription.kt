/*
 * Holds a parcelable title and subtitle pair, where the subtitle defaults to an empty string. Its
 * parcel form is the title followed by the subtitle, and the creator reads them back in that
 * order.
 */
package com.ixdezo.tv.ui.main.browser.menu.horizontalMenu

import android.os.Parcel
import android.os.Parcelable

data class MenuItemDescription(
    val title: String,
    val subtitle: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuItemDescription> = MenuItemDescriptionCreator()
    }

    class MenuItemDescriptionCreator : Parcelable.Creator<MenuItemDescription> {
        override fun createFromParcel(parcel: Parcel): MenuItemDescription {
            // Both properties are non-null Strings, so the writer never stores null. The !! would
            // only throw on a parcel written some other way.
            return MenuItemDescription(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MenuItemDescription?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Represents a stateless button preview as a data object, so every parcel round trip yields the
 * same single instance rather than a copy.
 */
package com.ixdezo.tv.ui.main.grid.adapters.items

import android.os.Parcel
import android.os.Parcelable
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

data object SecurityModeButtonPreviewItem : Parcelable, WidgetPreview {

    @JvmField
    val CREATOR: Parcelable.Creator<SecurityModeButtonPreviewItem> = SecurityModeButtonPreviewItemCreator()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class SecurityModeButtonPreviewItemCreator : Parcelable.Creator<SecurityModeButtonPreviewItem> {
        override fun createFromParcel(parcel: Parcel): SecurityModeButtonPreviewItem {
            // The writer puts one int and the creator reads and discards it, which keeps both
            // sides in step even though the object carries no fields.
            parcel.readInt()
            return SecurityModeButtonPreviewItem
        }

        override fun newArray(size: Int): Array<SecurityModeButtonPreviewItem?> = arrayOfNulls(size)
    }
}

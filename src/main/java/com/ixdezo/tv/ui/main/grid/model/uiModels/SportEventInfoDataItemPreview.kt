/*
 * Bundles grid asset info, control panel data, additional info and an id into one preview widget
 * item that can be put in a Parcel. Each nested part writes itself inline, and the constructor
 * reads each part back through its own creator in the same order. writeToParcel and the
 * constructor must therefore change together.
 */
package com.ixdezo.tv.ui.main.grid.model.uiModels

import android.os.Parcel
import android.os.Parcelable
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

data class SportEventInfoDataItemPreview(
    val assetInfo: GridAssetInfo,
    val controlPanelData: SportEventControlPanelData,
    val additionalInfo: SportEventDetailsAdditionalInfo,
    val id: String
) : WidgetPreview, Parcelable {

    /**
     * The id comes last, and readString()!! throws if a null string is read at that point.
     */
    constructor(parcel: Parcel) : this(
        GridAssetInfo.CREATOR.createFromParcel(parcel),
        SportEventControlPanelData.createFromParcel(parcel),
        SportEventDetailsAdditionalInfo.createFromParcel(parcel),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        assetInfo.writeToParcel(parcel, flags)
        controlPanelData.writeToParcel(parcel, flags)
        additionalInfo.writeToParcel(parcel, flags)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SportEventInfoDataItemPreview> {
        override fun createFromParcel(parcel: Parcel): SportEventInfoDataItemPreview {
            return SportEventInfoDataItemPreview(parcel)
        }

        override fun newArray(size: Int): Array<SportEventInfoDataItemPreview?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a play action, like and dislike counts and three flags for a sport event control panel,
 * and flattens them into a Parcel and back. The Parcel constructor reads the fields in the same
 * order that writeToParcel writes them, and the CREATOR companion gives that constructor to the
 * Parcelable machinery.
 */
package com.ixdezo.tv.ui.main.grid.model.uiModels

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.base.adapter.clickAction.assetDetails.AssetDetailsAction

data class SportEventControlPanelData(
    val playAction: AssetDetailsAction.AssetPlay,
    val likeAmount: Int,
    val dislikeAmount: Int,
    val isLiked: Boolean,
    val isDisliked: Boolean,
    val notRecommended: Boolean
) : Parcelable {

    /**
     * Booleans are stored as ints, so any nonzero value reads back as true.
     */
    constructor(parcel: Parcel) : this(
        AssetDetailsAction.AssetPlay.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The play action is written inline with no class header, so the reader calls
        // AssetPlay.CREATOR directly and it must stay first.
        playAction.writeToParcel(parcel, flags)
        parcel.writeInt(likeAmount)
        parcel.writeInt(dislikeAmount)
        parcel.writeInt(if (isLiked) 1 else 0)
        parcel.writeInt(if (isDisliked) 1 else 0)
        parcel.writeInt(if (notRecommended) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SportEventControlPanelData> {
        override fun createFromParcel(parcel: Parcel): SportEventControlPanelData {
            return SportEventControlPanelData(parcel)
        }

        override fun newArray(size: Int): Array<SportEventControlPanelData?> {
            return arrayOfNulls(size)
        }
    }
}

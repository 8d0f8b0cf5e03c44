package com.ixdezo.tv.base.adapter.clickAction.assetDetails

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A button of an asset's details panel the viewer pressed. */
sealed class AssetDetailsAction : Parcelable {
    @Parcelize data object AddToFavorite : AssetDetailsAction()

    @Parcelize data object AssetInfo : AssetDetailsAction()

    @Parcelize data object AssetLike : AssetDetailsAction()

    @Parcelize data object AssetDislike : AssetDetailsAction()

    @Parcelize data object AdvertisingDownloads : AssetDetailsAction()

    /** Mark the asset as recommended (true) or not recommended for children. */
    @Parcelize data class Recommend(val recommend: Boolean) : AssetDetailsAction()

    /**
     * The play button: what it does, its text and the watched share (percent). Parcelled by hand
     * so that holders can write it inline and read it back through [CREATOR].
     */
    data class AssetPlay(
        val playButtonAction: AssetPlayButtonAction,
        val text: String,
        val progress: Int,
    ) : AssetDetailsAction() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(playButtonAction.name)
            dest.writeString(text)
            dest.writeInt(progress)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AssetPlay> {
                override fun createFromParcel(source: Parcel) =
                    AssetPlay(AssetPlayButtonAction.valueOf(source.readString()!!), source.readString()!!, source.readInt())

                override fun newArray(size: Int) = arrayOfNulls<AssetPlay>(size)
            }
        }
    }
}

package com.ixdezo.tv.base.adapter.clickAction.assetDetails

import android.os.Parcel
import android.os.Parcelable

/** What a button of an asset's details panel asks for. */
sealed class AssetDetailsAction {
    object AddToFavorite : AssetDetailsAction()
    object AssetInfo : AssetDetailsAction()
    object AssetLike : AssetDetailsAction()
    object AssetDislike : AssetDetailsAction()
    object AdvertisingDownloads : AssetDetailsAction()

    /** Marks the asset as not recommended (true) or takes the mark back (false). */
    data class Recommend(val notRecommended: Boolean) : AssetDetailsAction()

    /** The play button: what it does, its text and the progress shown on it. */
    data class AssetPlay(
        val playButtonAction: AssetPlayButtonAction,
        val text: String,
        val progress: Int
    ) : AssetDetailsAction(), Parcelable {
        val buttonAction: AssetPlayButtonAction get() = playButtonAction

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(playButtonAction.name)
            dest.writeString(text)
            dest.writeInt(progress)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AssetPlay> {
                override fun createFromParcel(source: Parcel) = AssetPlay(
                    AssetPlayButtonAction.valueOf(source.readString()!!),
                    source.readString().orEmpty(),
                    source.readInt()
                )

                override fun newArray(size: Int): Array<AssetPlay?> = arrayOfNulls(size)
            }
        }
    }
}

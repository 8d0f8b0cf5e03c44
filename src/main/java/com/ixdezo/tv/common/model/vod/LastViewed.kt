package com.ixdezo.tv.common.model.vod

import android.os.Parcel
import android.os.Parcelable
import com.commonWildfire.dto.assets.AssetType

/**
 * Where the viewer stopped in an asset: the asset (for a series, the episode) viewed, the series'
 * id, kind and name, the position and length (seconds), season and episode number. Written inline
 * into VodDetails' parcel, so CREATOR is read directly.
 */
data class LastViewed(
    val id: String,
    val assetId: String,
    val assetType: AssetType,
    val assetName: String,
    val position: Int = 0,
    val season: Int = 0,
    val episodeNumber: Int = 0,
    val duration: Int = 0,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id); dest.writeString(assetId); dest.writeString(assetType.name); dest.writeString(assetName)
        dest.writeInt(position); dest.writeInt(season); dest.writeInt(episodeNumber); dest.writeInt(duration)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LastViewed> {
            override fun createFromParcel(p: Parcel) = LastViewed(
                p.readString()!!, p.readString()!!, AssetType.valueOf(p.readString()!!), p.readString()!!,
                p.readInt(), p.readInt(), p.readInt(), p.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<LastViewed>(size)
        }
    }
}

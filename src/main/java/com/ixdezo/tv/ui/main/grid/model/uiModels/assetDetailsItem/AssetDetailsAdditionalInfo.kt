/*
 * Defines two parcelable shapes of extra asset details behind a sealed interface that fixes the
 * playback position, duration and asset type. One shape adds season and episode numbers and the
 * other adds a background image. Each writes the asset type name, an image count, the images, then
 * its ints and extras, and its own CREATOR reads them back in the same order. The parcel holds no
 * marker of which shape wrote it, so the reader has to choose the matching CREATOR.
 */
package com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem

import android.os.Parcel
import android.os.Parcelable
import com.commonWildfire.dto.assets.AssetType

sealed interface AssetDetailsAdditionalInfo : Parcelable {
    val lastLocation: Int
    val duration: Int
    val assetType: AssetType

    data class VodDetailsAdditionalInfo(
        override val assetType: AssetType,
        val images: List<Parcelable>,
        override val lastLocation: Int,
        override val duration: Int,
        val seasonNumber: Int,
        val episodeNumber: Int
    ) : AssetDetailsAdditionalInfo {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The enum is stored as its constant name, so valueOf can read it back only while a
            // constant with that name still exists.
            parcel.writeString(assetType.name)
            parcel.writeInt(images.size)
            images.forEach { image ->
                parcel.writeParcelable(image, flags)
            }
            parcel.writeInt(lastLocation)
            parcel.writeInt(duration)
            parcel.writeInt(seasonNumber)
            parcel.writeInt(episodeNumber)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<VodDetailsAdditionalInfo> {
            // Entries are added exactly as read, null ones included
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VodDetailsAdditionalInfo {
                // valueOf throws IllegalArgumentException on a name it does not know, and !!
                // throws if the string read is null.
                val assetType = AssetType.valueOf(parcel.readString()!!)
                val images = mutableListOf<Parcelable?>()
                // With three images the parcel holds 3 here, then three parcelables, then
                // lastLocation, duration, seasonNumber and episodeNumber.
                val size = parcel.readInt()
                for (i in 0 until size) {
                    // Image classes are resolved with this class's loader.
                    images.add(parcel.readParcelable(VodDetailsAdditionalInfo::class.java.classLoader))
                }
                val lastLocation = parcel.readInt()
                val duration = parcel.readInt()
                val seasonNumber = parcel.readInt()
                val episodeNumber = parcel.readInt()
                return VodDetailsAdditionalInfo(
                    assetType,
                    images as List<Parcelable>,
                    lastLocation,
                    duration,
                    seasonNumber,
                    episodeNumber
                )
            }

            override fun newArray(size: Int): Array<VodDetailsAdditionalInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same layout as VodDetailsAdditionalInfo up to duration, then ends with
     * backgroundImage where that class has season and episode numbers.
     */
    data class SportEventDetailsAdditionalInfo(
        override val assetType: AssetType,
        val images: List<Parcelable>,
        override val lastLocation: Int,
        override val duration: Int,
        val backgroundImage: String
    ) : AssetDetailsAdditionalInfo {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(assetType.name)
            parcel.writeInt(images.size)
            images.forEach { image ->
                parcel.writeParcelable(image, flags)
            }
            parcel.writeInt(lastLocation)
            parcel.writeInt(duration)
            parcel.writeString(backgroundImage)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SportEventDetailsAdditionalInfo> {
            // Entries are added exactly as read, null ones included
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): SportEventDetailsAdditionalInfo {
                val assetType = AssetType.valueOf(parcel.readString()!!)
                val images = mutableListOf<Parcelable?>()
                val size = parcel.readInt()
                for (i in 0 until size) {
                    images.add(parcel.readParcelable(SportEventDetailsAdditionalInfo::class.java.classLoader))
                }
                val lastLocation = parcel.readInt()
                val duration = parcel.readInt()
                // backgroundImage is non-null in Kotlin, so the string this class writes last is
                // never null, and !! holds for parcels this class wrote.
                val backgroundImage = parcel.readString()!!
                return SportEventDetailsAdditionalInfo(
                    assetType,
                    images as List<Parcelable>,
                    lastLocation,
                    duration,
                    backgroundImage
                )
            }

            override fun newArray(size: Int): Array<SportEventDetailsAdditionalInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}

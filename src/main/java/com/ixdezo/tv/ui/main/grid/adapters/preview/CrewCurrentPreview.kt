/*
 * Carries a crew tile's asset images across a Parcel by hand: the image count, then each image in
 * order.
 */
package com.ixdezo.tv.ui.main.grid.adapters.preview

import android.os.Parcel
import android.os.Parcelable
import com.commonWildfire.dto.ImageEntity

/** The images of the asset whose cast and crew a crew tile belongs to. */
data class CrewCurrentPreview(val images: List<ImageEntity>) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The count goes first because createFromParcel reads it to know how many images follow, so
     * the write and read order must match.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(images.size)
        images.forEach { dest.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CrewCurrentPreview> {
            override fun createFromParcel(source: Parcel) = CrewCurrentPreview(
                List(source.readInt()) {
                    // The class's own loader rebuilds each ImageEntity, and !! makes a null entry
                    // throw instead of leaving a gap in the list.
                    source.readParcelable<ImageEntity>(CrewCurrentPreview::class.java.classLoader)!!
                }
            )

            override fun newArray(size: Int): Array<CrewCurrentPreview?> = arrayOfNulls(size)
        }
    }
}

/*
 * Wraps an episode preview and its list position as a widget preview that can be parcelled. Both
 * fields are private and are set only through the constructor.
 */
package com.ixdezo.tv.ui.main.grid.model.uiModels

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.main.grid.adapters.items.FentaRioBasePreview
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

class EpisodeListItemPreview(
    private val episodePreview: FentaRioBasePreview,
    private val position: Int,
) : Parcelable, WidgetPreview {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The preview is written before the position, and createFromParcel reads them in that
        // order.
        dest.writeParcelable(episodePreview, flags)
        dest.writeInt(position)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EpisodeListItemPreview> = object : Parcelable.Creator<EpisodeListItemPreview> {
            override fun createFromParcel(parcel: Parcel): EpisodeListItemPreview {
                // The !! makes restoring throw if the stored preview comes back null, so this type
                // never holds a missing preview.
                return EpisodeListItemPreview(
                    parcel.readParcelable(EpisodeListItemPreview::class.java.classLoader)!!,
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<EpisodeListItemPreview?> {
                return arrayOfNulls(size)
            }
        }
    }
}

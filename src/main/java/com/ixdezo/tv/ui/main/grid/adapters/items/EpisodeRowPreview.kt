/*
 * Holds a list of Parcelable episodes plus a selectedEpisode int as a widget preview that can be
 * passed through a Parcel. The parcel carries a count, each element via writeParcelable, then
 * selectedEpisode, and createFromParcel reads them in the same order.
 */
package com.ixdezo.tv.ui.main.grid.adapters.items

import android.os.Parcel
import android.os.Parcelable
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

data class EpisodeRowPreview(
    var episodeList: List<Parcelable>,
    var selectedEpisode: Int
) : Parcelable, WidgetPreview {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(episodeList.size)
        episodeList.forEach {
            dest.writeParcelable(it, flags)
        }
        // Because it is written last, the reader reaches it only after consuming every episode.
        // Its value is not checked against the list size.
        dest.writeInt(selectedEpisode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EpisodeRowPreview> {

        override fun createFromParcel(parcel: Parcel): EpisodeRowPreview {
            val episodes = mutableListOf<Parcelable>()
            val sizeAssets = parcel.readInt()
            (0 until sizeAssets).map {
                // A null element throws at !! rather than being added to the list.
                episodes.add(parcel.readParcelable(EpisodeRowPreview::class.java.classLoader)!!)
            }
            return EpisodeRowPreview(
                episodes,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<EpisodeRowPreview?> {
            return arrayOfNulls(size)
        }
    }
}

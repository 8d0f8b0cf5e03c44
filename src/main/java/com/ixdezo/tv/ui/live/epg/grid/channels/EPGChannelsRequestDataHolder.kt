/*
 * Bundles the content-group list, a selected group id, a LoadingMarker value and the adapter items
 * for transfer through a Parcel. The write order is group count and groups, id, marker name, item
 * count and items. The positional constructor call in createFromParcel reads them in exactly that
 * order.
 */
package com.ixdezo.tv.ui.live.epg.grid.channels

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview

data class EPGChannelsRequestDataHolder(
    val contentGroupList: List<EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview>,
    val selectedContentGroupId: String,
    val loadingMarker: ResponseAdapterItem.LoadingMarker,
    val adapterItems: List<Parcelable>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(contentGroupList.size)
        contentGroupList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(selectedContentGroupId)
        // The enum is stored by its name, so renaming a LoadingMarker constant breaks reading data
        // written under the old name.
        parcel.writeString(loadingMarker.name)
        parcel.writeInt(adapterItems.size)
        adapterItems.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EPGChannelsRequestDataHolder> = object : Parcelable.Creator<EPGChannelsRequestDataHolder> {
            override fun createFromParcel(source: Parcel): EPGChannelsRequestDataHolder {
                // valueOf throws IllegalArgumentException for a name that is not a LoadingMarker
                // constant, so the stored marker name must be one this enum still declares.
                return EPGChannelsRequestDataHolder(
                    source.readInt().let { size ->
                        mutableListOf<EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview>().apply {
                            repeat(size) {
                                add(parcelableCreator<EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview>().createFromParcel(source))
                            }
                        }
                    },
                    source.readString()!!,
                    ResponseAdapterItem.LoadingMarker.valueOf(source.readString()!!),
                    source.readInt().let { size ->
                        mutableListOf<Parcelable>().apply {
                            repeat(size) {
                                // readParcelable uses the class name written with each item,
                                // together with this class's loader, to pick the right creator.
                                add(source.readParcelable(EPGChannelsRequestDataHolder::class.java.classLoader)!!)
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<EPGChannelsRequestDataHolder?> {
                return arrayOfNulls(size)
            }
        }
    }
}

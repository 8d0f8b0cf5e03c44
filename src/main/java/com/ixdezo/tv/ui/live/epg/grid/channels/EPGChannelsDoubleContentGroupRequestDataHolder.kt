/*
 * Bundles two group ids, the content-group list and the current adapter items for passing through
 * a Parcel. writeToParcel writes the two ids, then the group count and groups, then the item count
 * and items. createFromParcel rebuilds the object with positional arguments in that same order.
 * Groups are written without a class tag and read with the ContentGroupPreview creator, while
 * adapter items carry their class and are read with this class's loader.
 */
package com.ixdezo.tv.ui.live.epg.grid.channels

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview

data class EPGChannelsDoubleContentGroupRequestDataHolder(
    val topContentGroupId: String,
    val selectedContentGroupId: String,
    val contentGroupList: List<EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview>,
    val adapterItems: List<Parcelable>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The top id comes before the selected id; because the constructor below is positional,
        // swapping these two writes would silently swap the ids.
        parcel.writeString(topContentGroupId)
        parcel.writeString(selectedContentGroupId)
        parcel.writeInt(contentGroupList.size)
        contentGroupList.forEach {
            it.writeToParcel(parcel, flags)
        }
        // A second count is needed because groups and items are two separately sized lists; for
        // example, 3 groups and 5 items write 3, three groups, 5, then five items.
        parcel.writeInt(adapterItems.size)
        adapterItems.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EPGChannelsDoubleContentGroupRequestDataHolder> = object : Parcelable.Creator<EPGChannelsDoubleContentGroupRequestDataHolder> {
            override fun createFromParcel(source: Parcel): EPGChannelsDoubleContentGroupRequestDataHolder {
                return EPGChannelsDoubleContentGroupRequestDataHolder(
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt().let { size ->
                        mutableListOf<EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview>().apply {
                            repeat(size) {
                                add(parcelableCreator<EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview>().createFromParcel(source))
                            }
                        }
                    },
                    source.readInt().let { size ->
                        mutableListOf<Parcelable>().apply {
                            repeat(size) {
                                add(source.readParcelable(EPGChannelsDoubleContentGroupRequestDataHolder::class.java.classLoader)!!)
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<EPGChannelsDoubleContentGroupRequestDataHolder?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Parcels the content groups, the adapter's group names and a selected channel preview together as
 * one InvalidateAdapterRequest. The write order is count, groups, names, channel, and
 * createFromParcel reads exactly that order. The Parcel has no field markers, so a mismatch shifts
 * every later read.
 */
package com.ixdezo.tv.ui.live.epg.grid.channels

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview

data class ChangeChannelInLiveRequest(
    override val contentGroupList: List<EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview>,
    override val adapterContentGroupNameList: List<String>,
    val selectedChannel: EpgBasePreview.ChannelBasePreview.ChannelPreview
) : InvalidateAdapterRequest,
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(contentGroupList.size)
        contentGroupList.forEach { contentGroup ->
            contentGroup.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(adapterContentGroupNameList)
        // The channel is written last and has no class tag, so it must be read last with the
        // ChannelPreview creator.
        selectedChannel.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChangeChannelInLiveRequest> = object : Parcelable.Creator<ChangeChannelInLiveRequest> {
            override fun createFromParcel(source: Parcel): ChangeChannelInLiveRequest {
                // This count bounds the repeat loop below, so it must be read before anything
                // else.
                val contentGroupListSize = source.readInt()
                val contentGroupList = mutableListOf<EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview>().apply {
                    repeat(contentGroupListSize) {
                        add(parcelableCreator<EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview>().createFromParcel(source))
                    }
                }
                // Named arguments still evaluate top to bottom, which keeps the names read before
                // the channel.
                val epgChannelsRequestDataHolder = ChangeChannelInLiveRequest(
                    contentGroupList = contentGroupList,
                    adapterContentGroupNameList = source.createStringArrayList()!!,
                    selectedChannel = parcelableCreator<EpgBasePreview.ChannelBasePreview.ChannelPreview>().createFromParcel(source)
                )
                return epgChannelsRequestDataHolder
            }

            override fun newArray(size: Int): Array<ChangeChannelInLiveRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}

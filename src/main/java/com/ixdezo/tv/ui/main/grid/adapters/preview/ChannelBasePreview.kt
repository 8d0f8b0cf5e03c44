/*
 * Defines the two channel row previews, a full channel card and a show-more card, under one sealed
 * parent so callers can branch on the subtype; each carries a view type. Each subtype writes its
 * fields to a Parcel and its creator reads them back in the same order, so changing a field on one
 * side only shifts every later read. Enums travel as their names and booleans as ints.
 */
package com.ixdezo.tv.ui.main.grid.adapters.preview

import android.os.Parcel
import android.os.Parcelable
import com.commonWildfire.dto.assets.AssetType
import com.ixdezo.android.domain.model.asset.live.ChannelType
import com.ixdezo.android.domain.model.live.epg.Program
import com.brimetec.domain.navigation.GroupId
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewExpanded
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId

sealed class ChannelBasePreview : WidgetPreviewWithId {

    /**
     * The channel card defaults to BASELINE, while the show-more card must be given one.
     */
    abstract val previewType: ChannelPreviewViewType

    /**
     * currentProgramName, program and previewInfo are vars that can be updated in place; program
     * is never parcelled, so a copy rebuilt from a Parcel has program null until it is set again.
     */
    data class ChannelPreview(
        override val id: String,
        private val providerName: String = "",
        private val assetType: AssetType,
        val groupId: GroupId,
        val channelName: String,
        var currentProgramName: String,
        var program: Program?,
        val logo: String,
        val number: Int,
        val purchased: Boolean,
        private val isValid: Boolean,
        val availability: String,
        val availabilityColor: Int,
        var previewInfo: String,
        val backgroundImages: List<Parcelable>,
        val thumbnailUrl: String? = null,
        private val catchupId: String? = null,
        override val previewType: ChannelPreviewViewType = ChannelPreviewViewType.BASELINE,
        private val channelType: ChannelType
    ) : ChannelBasePreview(),
        WidgetPreviewExpanded,
        Comparable<ChannelPreview>,
        Parcelable {

        fun isVirtual(): Boolean = channelType == ChannelType.VIRTUAL

        override fun describeContents(): Int = 0

        /**
         * Orders cards by channel number ascending: comparing 5 with 12 gives -7, so 5 sorts
         * first; equal numbers give 0.
         */
        override fun compareTo(other: ChannelPreview): Int {
            return if (number == other.number) 0 else number - other.number
        }

        /**
         * Recomputed on each read from assetType after updateTypeForTV maps it, then lower-cased.
         */
        override val type: String
            get() = AssetType.updateTypeForTV(assetType).jsonName.lowercase()

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(providerName)
            // Enums go by name, so valueOf in the creator throws if a written name no longer
            // matches a constant.
            dest.writeString(assetType.name)
            dest.writeParcelable(groupId, flags)
            dest.writeString(channelName)
            dest.writeString(currentProgramName)
            dest.writeString(logo)
            dest.writeInt(number)
            // Booleans become 1 or 0; the creator treats any non-zero int as true.
            dest.writeInt(if (purchased) 1 else 0)
            dest.writeInt(if (isValid) 1 else 0)
            dest.writeString(availability)
            dest.writeInt(availabilityColor)
            dest.writeString(previewInfo)
            // The count comes first so the creator knows how many to read: a list of two writes 2,
            // then two parcelables.
            dest.writeInt(backgroundImages.size)
            for (it in backgroundImages) {
                dest.writeParcelable(it, flags)
            }
            // These two may be null; writeString accepts null and the creator reads them without
            // asserting.
            dest.writeString(thumbnailUrl)
            dest.writeString(catchupId)
            dest.writeString(previewType.name)
            dest.writeString(channelType.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ChannelPreview> = ChannelPreviewCreator()
        }

        class ChannelPreviewCreator : Parcelable.Creator<ChannelPreview> {
            override fun createFromParcel(source: Parcel): ChannelPreview {
                // Every non-null field is asserted with !!, so a null string where one is expected
                // throws here.
                return ChannelPreview(
                    id = source.readString()!!,
                    providerName = source.readString()!!,
                    assetType = AssetType.valueOf(source.readString()!!),
                    groupId = source.readParcelable<GroupId>(ChannelPreview::class.java.classLoader)!!,
                    channelName = source.readString()!!,
                    currentProgramName = source.readString()!!,
                    program = null,
                    logo = source.readString()!!,
                    number = source.readInt(),
                    purchased = source.readInt() != 0,
                    isValid = source.readInt() != 0,
                    availability = source.readString()!!,
                    availabilityColor = source.readInt(),
                    previewInfo = source.readString()!!,
                    backgroundImages = (0 until source.readInt()).map {
                        // The map runs once per counted item, so an empty list reads nothing more.
                        source.readParcelable<Parcelable>(ChannelPreview::class.java.classLoader)!!
                    },
                    thumbnailUrl = source.readString(),
                    catchupId = source.readString(),
                    previewType = ChannelPreviewViewType.valueOf(source.readString()!!),
                    channelType = ChannelType.valueOf(source.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<ChannelPreview?> = arrayOfNulls(size)
        }
    }

    /**
     * Stands in for the rest of a content group, carrying only the group's id and name, its own id
     * and a view type.
     */
    data class ChannelShowMorePreview(
        val contentGroupId: String,
        val contentGroupName: String,
        override val id: String,
        override val previewType: ChannelPreviewViewType
    ) : ChannelBasePreview(), Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Four strings in fixed order, with the view type by name, read back in the same order
         * below.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(contentGroupId)
            dest.writeString(contentGroupName)
            dest.writeString(id)
            dest.writeString(previewType.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ChannelShowMorePreview> = ChannelShowMorePreviewCreator()
        }

        class ChannelShowMorePreviewCreator : Parcelable.Creator<ChannelShowMorePreview> {
            override fun createFromParcel(source: Parcel) = ChannelShowMorePreview(
                contentGroupId = source.readString()!!,
                contentGroupName = source.readString()!!,
                id = source.readString()!!,
                previewType = ChannelPreviewViewType.valueOf(source.readString()!!)
            )

            override fun newArray(size: Int): Array<ChannelShowMorePreview?> = arrayOfNulls(size)
        }
    }
}

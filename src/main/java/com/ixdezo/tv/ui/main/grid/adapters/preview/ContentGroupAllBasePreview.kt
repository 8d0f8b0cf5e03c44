/*
 * Defines a closed set of five parcelable preview items for a content group's "all" entry. Each
 * item carries the group id and name, a preview info object and an id string, plus either a
 * ContentGroup.Type or OnboardingData. Each subclass writes itself field by field in writeToParcel
 * and rebuilds itself through a static CREATOR that reads the same fields in the same order, so
 * the two lists must always change together. Because the base is sealed, a when over
 * ContentGroupAllBasePreview can cover every subclass without an else branch.
 */
package com.ixdezo.tv.ui.main.grid.adapters.preview

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.android.domain.model.content.OnboardingData
import com.brimetec.domain.navigation.GroupId
import tv.oneplusone.core.ui.tv.recycler.items.content_groups.all.ContentGroupAllContractPreview
import tv.oneplusone.core.ui.tv.recycler.items.content_groups.all.ContentGroupAllItemPreviewInfo
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId

/**
 * Only the five nested classes can extend this base. Each one overrides info with its own
 * constructor property and passes the same value up to the base.
 */
sealed class ContentGroupAllBasePreview(open val info: ContentGroupAllItemPreviewInfo) :
    ContentGroupAllContractPreview, WidgetPreviewWithId, Parcelable {

    /**
     * This variant stores the group type instead of onboarding data. When id is omitted, every
     * instance gets the same fixed string, so two channel groups built with the default share one
     * id.
     */
    data class ContentGroupChannelAllPreview(
        val contentGroupId: GroupId,
        val contentGroupName: String,
        val contentGroupType: ContentGroup.Type,
        override val info: ContentGroupAllItemPreviewInfo,
        override val id: String = "ContentGroupChannelAllItem"
    ) : ContentGroupAllBasePreview(info), Parcelable {

        /**
         * Writes five values in order: group id, name, type as its enum name, info, id.
         * createFromParcel below must read in exactly this order, or values shift into the wrong
         * fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(contentGroupId, flags)
            parcel.writeString(contentGroupName)
            // The enum is stored as its name string, so renaming a ContentGroup.Type constant
            // makes valueOf fail with IllegalArgumentException when an older parcel is read.
            parcel.writeString(contentGroupType.name)
            parcel.writeParcelable(info, flags)
            parcel.writeString(id)
        }

        /**
         * Zero means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ContentGroupChannelAllPreview> {
                override fun createFromParcel(parcel: Parcel): ContentGroupChannelAllPreview {
                    // Every read is non-null asserted, so a missing string or parcelable throws
                    // NullPointerException instead of building a partial object. The subclass's
                    // class loader is passed so the classes of nested parcelables can be found.
                    return ContentGroupChannelAllPreview(
                        parcel.readParcelable<GroupId>(ContentGroupChannelAllPreview::class.java.classLoader)!!,
                        parcel.readString()!!,
                        ContentGroup.Type.valueOf(parcel.readString()!!),
                        parcel.readParcelable(ContentGroupChannelAllPreview::class.java.classLoader)!!,
                        parcel.readString()!!
                    )
                }

                // Returns an array of nulls of the requested size, for the caller to fill with
                // elements read from the parcel.
                override fun newArray(size: Int): Array<ContentGroupChannelAllPreview?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * This variant carries OnboardingData in place of a type. Unlike the other four, it has no
     * default id, so callers must always supply one.
     */
    data class ContentGroupEventAllPreview(
        val contentGroupId: GroupId,
        val contentGroupName: String,
        val onboardingData: OnboardingData,
        override val info: ContentGroupAllItemPreviewInfo,
        override val id: String
    ) : ContentGroupAllBasePreview(info), Parcelable {

        /**
         * Same layout as the channel variant, except the third value is the onboarding data
         * written as a parcelable.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(contentGroupId, flags)
            parcel.writeString(contentGroupName)
            parcel.writeParcelable(onboardingData, flags)
            parcel.writeParcelable(info, flags)
            parcel.writeString(id)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ContentGroupEventAllPreview> {
                override fun createFromParcel(parcel: Parcel): ContentGroupEventAllPreview {
                    // Reads group id, name, onboarding data, info, id. The two middle
                    // readParcelable calls infer their types from the constructor parameters.
                    return ContentGroupEventAllPreview(
                        parcel.readParcelable<GroupId>(ContentGroupEventAllPreview::class.java.classLoader)!!,
                        parcel.readString()!!,
                        parcel.readParcelable(ContentGroupEventAllPreview::class.java.classLoader)!!,
                        parcel.readParcelable(ContentGroupEventAllPreview::class.java.classLoader)!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ContentGroupEventAllPreview?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same fields and parcel layout as the channel variant, differing only in class and default id
     * string.
     */
    data class ContentGroupVodAllPreview(
        val contentGroupId: GroupId,
        val contentGroupName: String,
        val contentGroupType: ContentGroup.Type,
        override val info: ContentGroupAllItemPreviewInfo,
        override val id: String = "ContentGroupVodAllItem"
    ) : ContentGroupAllBasePreview(info), Parcelable {

        /**
         * Order: group id, name, type name, info, id, matching createFromParcel below.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(contentGroupId, flags)
            parcel.writeString(contentGroupName)
            parcel.writeString(contentGroupType.name)
            parcel.writeParcelable(info, flags)
            parcel.writeString(id)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ContentGroupVodAllPreview> {
                override fun createFromParcel(parcel: Parcel): ContentGroupVodAllPreview {
                    // valueOf throws IllegalArgumentException if the stored name is no longer a
                    // ContentGroup.Type constant.
                    return ContentGroupVodAllPreview(
                        parcel.readParcelable<GroupId>(ContentGroupVodAllPreview::class.java.classLoader)!!,
                        parcel.readString()!!,
                        ContentGroup.Type.valueOf(parcel.readString()!!),
                        parcel.readParcelable(ContentGroupVodAllPreview::class.java.classLoader)!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ContentGroupVodAllPreview?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same shape and parcel layout as the event variant, but with a default id.
     */
    data class ContentGroupVodAllOnboardingPreview(
        val contentGroupId: GroupId,
        val contentGroupName: String,
        val onboardingData: OnboardingData,
        override val info: ContentGroupAllItemPreviewInfo,
        override val id: String = "ContentGroupVodAllOnboardingItem"
    ) : ContentGroupAllBasePreview(info), Parcelable {

        /**
         * Order: group id, name, onboarding data, info, id, matching createFromParcel below.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(contentGroupId, flags)
            parcel.writeString(contentGroupName)
            parcel.writeParcelable(onboardingData, flags)
            parcel.writeParcelable(info, flags)
            parcel.writeString(id)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ContentGroupVodAllOnboardingPreview> {
                override fun createFromParcel(parcel: Parcel): ContentGroupVodAllOnboardingPreview {
                    // Reads back in the write order. A null for any field throws
                    // NullPointerException through the assertions.
                    return ContentGroupVodAllOnboardingPreview(
                        parcel.readParcelable<GroupId>(ContentGroupVodAllOnboardingPreview::class.java.classLoader)!!,
                        parcel.readString()!!,
                        parcel.readParcelable(ContentGroupVodAllOnboardingPreview::class.java.classLoader)!!,
                        parcel.readParcelable(ContentGroupVodAllOnboardingPreview::class.java.classLoader)!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ContentGroupVodAllOnboardingPreview?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same fields and parcel layout as the channel and vod variants, with its own default id
     * string.
     */
    data class ContentGroupVodPopularAllPreview(
        val contentGroupId: GroupId,
        val contentGroupName: String,
        val contentGroupType: ContentGroup.Type,
        override val info: ContentGroupAllItemPreviewInfo,
        override val id: String = "ContentGroupVodPopularAllItem"
    ) : ContentGroupAllBasePreview(info), Parcelable {

        /**
         * Order: group id, name, type name, info, id. Any new field has to be added here and in
         * createFromParcel at the same position.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(contentGroupId, flags)
            parcel.writeString(contentGroupName)
            parcel.writeString(contentGroupType.name)
            parcel.writeParcelable(info, flags)
            parcel.writeString(id)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ContentGroupVodPopularAllPreview> {
                override fun createFromParcel(parcel: Parcel): ContentGroupVodPopularAllPreview {
                    // Mirrors writeToParcel above. The type string is turned back into the enum
                    // with valueOf.
                    return ContentGroupVodPopularAllPreview(
                        parcel.readParcelable<GroupId>(ContentGroupVodPopularAllPreview::class.java.classLoader)!!,
                        parcel.readString()!!,
                        ContentGroup.Type.valueOf(parcel.readString()!!),
                        parcel.readParcelable(ContentGroupVodPopularAllPreview::class.java.classLoader)!!,
                        parcel.readString()!!
                    )
                }

                // Returns an array of nulls sized as requested, matching the other creators.
                override fun newArray(size: Int): Array<ContentGroupVodPopularAllPreview?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}

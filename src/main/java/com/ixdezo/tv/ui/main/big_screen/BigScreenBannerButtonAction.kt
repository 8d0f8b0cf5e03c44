/*
 * Defines the set of actions a banner button can trigger, in a form that can be written to and
 * rebuilt from an Android Parcel. Each data subclass writes its `bannerEntityId` string, and
 * `ContentGroupAction` also writes its group name. Each `CREATOR` reads the values back in the
 * same order. The two singleton objects carry no data. They write one int marker and read it back,
 * and rebuilding them returns the existing instance rather than a new object. Being sealed, the
 * hierarchy lets `when` expressions over an action be checked for exhaustiveness.
 */
package com.ixdezo.tv.ui.main.big_screen

import android.os.Parcel
import android.os.Parcelable

sealed class BigScreenBannerButtonAction : Parcelable {
    data class MovieAndTVShowAction(val bannerEntityId: String) : BigScreenBannerButtonAction() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MovieAndTVShowAction> =
                object : Parcelable.Creator<MovieAndTVShowAction> {
                    override fun createFromParcel(parcel: Parcel): MovieAndTVShowAction {
                        // `readString` returns a nullable value, so `!!` throws if the parcel
                        // holds null at this position. The value is expected to come from
                        // `writeToParcel`, which always writes the non-null `bannerEntityId`.
                        return MovieAndTVShowAction(parcel.readString()!!)
                    }

                    // The framework fills this null-initialised array with rebuilt instances. The
                    // same applies to every `newArray` below.
                    override fun newArray(size: Int): Array<MovieAndTVShowAction?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        /**
         * Returning 0 declares that the parcel holds no file descriptors. The single string field
         * needs no special flags.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * `writeToParcel` writes exactly one value, and `createFromParcel` above reads exactly
         * one, so the two stay in step.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(bannerEntityId)
        }
    }

    data class ProductAction(val bannerEntityId: String) : BigScreenBannerButtonAction() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProductAction> =
                object : Parcelable.Creator<ProductAction> {
                    override fun createFromParcel(parcel: Parcel): ProductAction {
                        return ProductAction(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<ProductAction?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(bannerEntityId)
        }
    }

    data class SportEventAction(val bannerEntityId: String) : BigScreenBannerButtonAction() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SportEventAction> =
                object : Parcelable.Creator<SportEventAction> {
                    override fun createFromParcel(parcel: Parcel): SportEventAction {
                        return SportEventAction(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<SportEventAction?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(bannerEntityId)
        }
    }

    data class LiveChanelAction(val bannerEntityId: String) : BigScreenBannerButtonAction() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LiveChanelAction> =
                object : Parcelable.Creator<LiveChanelAction> {
                    override fun createFromParcel(parcel: Parcel): LiveChanelAction {
                        return LiveChanelAction(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<LiveChanelAction?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(bannerEntityId)
        }
    }

    data class ContentAreaAction(val bannerEntityId: String) : BigScreenBannerButtonAction() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContentAreaAction> =
                object : Parcelable.Creator<ContentAreaAction> {
                    override fun createFromParcel(parcel: Parcel): ContentAreaAction {
                        return ContentAreaAction(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<ContentAreaAction?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(bannerEntityId)
        }
    }

    /**
     * `ContentGroupAction` is the only variant with two fields. Its group name travels alongside
     * the entity id.
     */
    data class ContentGroupAction(
        val bannerEntityId: String,
        val contentGroupName: String
    ) : BigScreenBannerButtonAction() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContentGroupAction> =
                object : Parcelable.Creator<ContentGroupAction> {
                    override fun createFromParcel(parcel: Parcel): ContentGroupAction {
                        // The reads must follow the write order in `writeToParcel`: entity id
                        // first, then group name. Swapping either side would silently exchange the
                        // two values, because both are strings.
                        return ContentGroupAction(parcel.readString()!!, parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<ContentGroupAction?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(bannerEntityId)
            // `contentGroupName` is written second, which matches the second `readString` in
            // `createFromParcel`.
            dest.writeString(contentGroupName)
        }
    }

    object StartPageSelectionAction : BigScreenBannerButtonAction() {
        @JvmField
        val CREATOR: Parcelable.Creator<StartPageSelectionAction> =
            object : Parcelable.Creator<StartPageSelectionAction> {
                override fun createFromParcel(parcel: Parcel): StartPageSelectionAction {
                    // The int written by `writeToParcel` is read and discarded so the parcel
                    // position advances past it. The result is always the single object, so
                    // identity checks such as `is` or `===` still hold after a round trip.
                    return StartPageSelectionAction.also { parcel.readInt() }
                }

                override fun newArray(size: Int): Array<StartPageSelectionAction?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The value 1 is never interpreted on reading. Only the fact that one int occupies the
            // slot matters, because it keeps writes and reads aligned.
            dest.writeInt(1)
        }
    }

    object EmptyAction : BigScreenBannerButtonAction() {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyAction> = object : Parcelable.Creator<EmptyAction> {
            override fun createFromParcel(parcel: Parcel): EmptyAction {
                // This works the same way as `StartPageSelectionAction`: the marker int is
                // consumed, and the shared `EmptyAction` instance is returned.
                return EmptyAction.also { parcel.readInt() }
            }

            override fun newArray(size: Int): Array<EmptyAction?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
}

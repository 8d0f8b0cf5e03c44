/*
 * Models deep-link destinations as a sealed family of Parcelable actions that can be passed
 * between Android components. Each subclass that carries an id writes its string fields to the
 * parcel, and its CREATOR reads them back in the same order to rebuild an equal instance. The
 * three singleton objects write a single int marker, and their CREATOR reads and discards it
 * before returning the one shared instance. isLiveAction lets callers treat two of the kinds as
 * live without matching every subclass.
 */
package com.ixdezo.tv.ui.main.big_screen.deeplinks.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Being sealed, a `when` over DeepLinkAction can be exhaustive; each subclass must supply its own
 * Parcelable members and a static CREATOR.
 */
sealed class DeepLinkAction(): Parcelable {
    fun isLiveAction(): Boolean {
        // True only for a LiveChanelAction with any id and for StartPageLiveAction; LiveCAAction
        // is not counted, so LiveCAAction.isLiveAction() returns false.
        return this is LiveChanelAction || this is StartPageLiveAction
    }

    /**
     * The hand-written equals, hashCode and toString give value semantics on liveId alone: two
     * instances with the same liveId are equal and hash alike.
     */
    class LiveChanelAction(val liveId: String) : DeepLinkAction() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(liveId)
        }

        /**
         * Zero means the parcel holds no file descriptors or other special objects.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LiveChanelAction) return false

            return liveId == other.liveId
        }

        override fun hashCode(): Int {
            return liveId.hashCode()
        }

        override fun toString(): String {
            return "LiveChanelAction(liveId=$liveId)"
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LiveChanelAction> {
                override fun createFromParcel(parcel: Parcel): LiveChanelAction {
                    // The `!!` turns a null string in the parcel into a NullPointerException
                    // instead of building an action with a null id.
                    return LiveChanelAction(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<LiveChanelAction?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Follows the same single-string pattern as LiveChanelAction, keyed on movieId.
     */
    class MovieAndTVShowAction(val movieId: String) : DeepLinkAction() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(movieId)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MovieAndTVShowAction) return false

            return movieId == other.movieId
        }

        override fun hashCode(): Int {
            return movieId.hashCode()
        }

        override fun toString(): String {
            return "MovieAndTVShowAction(movieId=$movieId)"
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MovieAndTVShowAction> {
                override fun createFromParcel(parcel: Parcel): MovieAndTVShowAction {
                    return MovieAndTVShowAction(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<MovieAndTVShowAction?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class SportEventAction(val movieId: String) : DeepLinkAction() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(movieId)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The type check keeps a SportEventAction from equalling a MovieAndTVShowAction with
            // the same movieId, even though both store the same kind of id.
            if (other !is SportEventAction) return false

            return movieId == other.movieId
        }

        override fun hashCode(): Int {
            return movieId.hashCode()
        }

        override fun toString(): String {
            return "SportEventAction(movieId=$movieId)"
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SportEventAction> {
                override fun createFromParcel(parcel: Parcel): SportEventAction {
                    return SportEventAction(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<SportEventAction?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * As a data class, equals, hashCode and toString are generated from contentAreaId, so only the
     * Parcelable members are written by hand.
     */
    data class ContentAreaAction(val contentAreaId: String) : DeepLinkAction() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(contentAreaId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ContentAreaAction> {
                override fun createFromParcel(parcel: Parcel): ContentAreaAction {
                    return ContentAreaAction(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<ContentAreaAction?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class ContentGroupAction(val contentGroupId: String, val contentGroupName: String) : DeepLinkAction() {

        /**
         * Field order matters: the id is written first and the name second, and createFromParcel
         * reads them in that order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(contentGroupId)
            parcel.writeString(contentGroupName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ContentGroupAction> {
                override fun createFromParcel(parcel: Parcel): ContentGroupAction {
                    // Kotlin evaluates arguments left to right, so the first readString fills
                    // contentGroupId and the second fills contentGroupName, matching the write
                    // order.
                    return ContentGroupAction(parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<ContentGroupAction?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * As a data object, its toString is its plain name and it equals only itself.
     */
    data object StartPageLiveAction : DeepLinkAction() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StartPageLiveAction> {
            override fun createFromParcel(parcel: Parcel): StartPageLiveAction {
                // The marker is read and ignored so that the parcel position moves past the int
                // that writeToParcel wrote; any later reads from the same parcel then start at the
                // right place.
                parcel.readInt()
                return StartPageLiveAction
            }

            override fun newArray(size: Int): Array<StartPageLiveAction?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes a constant 1 that createFromParcel reads back and discards; the value itself
            // is never checked.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    data object LiveCAAction : DeepLinkAction() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveCAAction> {
            override fun createFromParcel(parcel: Parcel): LiveCAAction {
                parcel.readInt()
                return LiveCAAction
            }

            override fun newArray(size: Int): Array<LiveCAAction?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * A plain object rather than a data object, so its toString is the default class-name-and-hash
     * form; equality is by identity, and CREATOR returns the same instance.
     */
    object EmptyAction : DeepLinkAction() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmptyAction> {
            override fun createFromParcel(parcel: Parcel): EmptyAction {
                parcel.readInt()
                return EmptyAction
            }

            override fun newArray(size: Int): Array<EmptyAction?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}

/*
 * Models each row of a TV grid as a parcelable preview that holds a list of item previews and a
 * row id, so a row can be written to an Android Parcel and rebuilt later. Each subclass writes its
 * state in a fixed order (item count, each item, then its strings and flags), and its own CREATOR
 * reads the values back in that same order. equals and hashCode are written out by hand per
 * subclass, so rows compare by content and by exact subclass. The EmptyGridRowPreview branch
 * differs: it carries no items, only rowId and a background image, and its parcel has no count
 * prefix.
 */
package com.ixdezo.tv.ui.main.grid.adapters.items

import android.os.Parcel
import android.os.Parcelable
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId

/**
 * Sealed root of the row previews. Each subclass overrides rowId and items itself, and because the
 * hierarchy is sealed, a when over a GridBaseRowPreview can cover the subclasses without an else
 * branch. Every concrete subclass carries its own Parcelable.Creator, since Parcel rebuilds an
 * object through the CREATOR of the concrete class it recorded when writing.
 */
sealed class GridBaseRowPreview<T : WidgetPreview>(list: List<T>, rowId: String) : Parcelable,
    WidgetPreview {
    /**
     * Identifies the row. Most subclasses default it to a fixed string, so two rows of the same
     * kind built with defaults share the same id.
     */
    abstract val rowId: String
    /**
     * Item previews shown in the row. List rows return the list they were built with, and the
     * empty-row branch returns an empty list.
     */
    abstract val items: List<T>

    /**
     * Row that needs no arguments: BlankRowPreview() gives an empty list and rowId "BLANK_ROW". It
     * is the only subclass here that also implements WidgetPreviewWithId.
     */
    class BlankRowPreview<T : WidgetPreview>(
        private val list: List<T> = emptyList(),
        override val rowId: String = "BLANK_ROW"
    ) : GridBaseRowPreview<T>(list = list, rowId = rowId), WidgetPreviewWithId {
        // Returns the constructor list itself with no copy. A mutable list passed in and changed
        // later therefore changes items, equals and hashCode too.
        override val items: List<T>
            get() = list
        // Reuses rowId as the WidgetPreviewWithId id, so two blank rows with the same rowId report
        // the same id whatever their items.
        override val id: String
            get() = rowId

        companion object {
            @JvmField

            @Suppress("MemberVisibilityCanBePrivate")
            val CREATOR: Parcelable.Creator<BlankRowPreview<*>> =
                object : Parcelable.Creator<BlankRowPreview<*>> {
                    // Reads values in exactly the order writeToParcel writes them: item count, the
                    // items, then rowId. T is erased at runtime, so the result is built as a row
                    // of WidgetPreview and returned as BlankRowPreview<*>.
                    override fun createFromParcel(parcel: Parcel): BlankRowPreview<*> {
                        // Count written first by writeToParcel. A negative value would make the
                        // ArrayList constructor throw IllegalArgumentException.
                        var size = parcel.readInt()
                        val localList: MutableList<WidgetPreview> =
                            ArrayList<WidgetPreview>(size)
                        // Post-decrement runs the body exactly size times. For size 2 the tests
                        // are 2 > 0 and 1 > 0, then 0 > 0 stops the loop. A null entry, or one
                        // that is not a WidgetPreview, makes the cast throw.
                        while (size-- > 0) {
                            localList.add(
                                parcel.readParcelable<Parcelable>(BlankRowPreview::class.java.classLoader) as WidgetPreview
                            )
                        }
                        // readString yields null if null was written, and the !! turns that into
                        // an exception instead of a row without an id.
                        return BlankRowPreview(
                            localList,
                            rowId = parcel.readString()!!
                        )
                    }

                    // Used by Parcel when reading typed arrays; the entries start as null.
                    override fun newArray(size: Int) = arrayOfNulls<BlankRowPreview<*>>(size)
                }
        }

        // Zero reports no special content, such as file descriptors, in this object.
        override fun describeContents() = 0

        // Writes the count first so the creator knows how many items to read before rowId, and any
        // change here must be mirrored there. writeParcelable records each item's class so it can
        // be rebuilt through that class's own CREATOR, which means every item must be Parcelable
        // for this call to compile.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(list.size)

            for (item in list) dest.writeParcelable(item, flags)

            dest.writeString(rowId)
        }

        override fun toString(): String =
            "BlankRowPreview(list=$list, rowId=$rowId)"

        // Content equality: the same subclass, lists equal element by element in order, and the
        // same rowId. A PromoZoneRowPreview with an identical list and rowId is never equal,
        // because the type check fails first.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BlankRowPreview<*>) return false
            if (list != other.list) return false
            if (rowId != other.rowId) return false
            return true
        }

        // Computes 31 * list.hashCode() + rowId.hashCode(). For the default empty list, whose List
        // hash is 1, this is 31 + "BLANK_ROW".hashCode(). It uses the same two fields as equals,
        // so equal rows hash alike.
        override fun hashCode(): Int {
            var result = list.hashCode()
            result = 31 * result + rowId.hashCode()
            return result
        }
    }

    /**
     * Promo-zone row with the same parcel layout as BlankRowPreview (count, items, rowId). On
     * reading, only the class recorded by writeParcelable tells the two apart. The default rowId
     * is "PromoZoneRow".
     */
    class PromoZoneRowPreview<T : WidgetPreview>(
        private val list: List<T> = emptyList(),
        override val rowId: String = "PromoZoneRow"
    ) :
        GridBaseRowPreview<T>(list = list, rowId = rowId) {
        override val items: List<T>
            get() = list

        companion object {
            @JvmField

            @Suppress("MemberVisibilityCanBePrivate")
            val CREATOR: Parcelable.Creator<PromoZoneRowPreview<*>> =
                object : Parcelable.Creator<PromoZoneRowPreview<*>> {
                    // Mirrors writeToParcel below: the count, that many items, then rowId.
                    override fun createFromParcel(parcel: Parcel): PromoZoneRowPreview<*> {
                        var size = parcel.readInt()
                        val localList: MutableList<WidgetPreview> =
                            ArrayList<WidgetPreview>(size)
                        while (size-- > 0) {
                            localList.add(
                                parcel.readParcelable<Parcelable>(PromoZoneRowPreview::class.java.classLoader) as WidgetPreview
                            )
                        }
                        return PromoZoneRowPreview(
                            localList,
                            rowId = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int) = arrayOfNulls<PromoZoneRowPreview<*>>(size)
                }
        }

        override fun describeContents() = 0

        /**
         * rowId must come after the items, because the creator reads the string only after
         * consuming exactly list.size items.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(list.size)

            for (item in list) dest.writeParcelable(item, flags)

            dest.writeString(rowId)
        }

        override fun toString(): String =
            "PromoZoneRowPreview(list=$list, rowId=$rowId)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The exact subclass is required, so rows of other kinds never compare equal even with
            // matching fields.
            if (other !is PromoZoneRowPreview<*>) return false
            if (list != other.list) return false
            if (rowId != other.rowId) return false
            return true
        }

        /**
         * Same 31-based combination of list and rowId as equals uses.
         */
        override fun hashCode(): Int {
            var result = list.hashCode()
            result = 31 * result + rowId.hashCode()
            return result
        }
    }
    /**
     * Has no defaults, so callers must pass the list, contentGroupType and rowId. contentGroupType
     * is parcelled and takes part in equality and hashing.
     */
    class AutoPlayNextMovieRowPreview<T : WidgetPreview>(
        private val list: List<T>,
        val contentGroupType: String,
        override val rowId: String
    ) : GridBaseRowPreview<T>(
        list = list,
        rowId = rowId) {
        override val items: List<T>
            get() = list

        companion object {
            @JvmField

            @Suppress("MemberVisibilityCanBePrivate")
            val CREATOR: Parcelable.Creator<AutoPlayNextMovieRowPreview<*>> =
                object : Parcelable.Creator<AutoPlayNextMovieRowPreview<*>> {
                    // contentGroupType is read before rowId, matching the write order. Swapping
                    // only one side would quietly exchange the two strings instead of failing.
                    override fun createFromParcel(parcel: Parcel): AutoPlayNextMovieRowPreview<*> {
                        var size = parcel.readInt()
                        val localList: MutableList<WidgetPreview> =
                            ArrayList<WidgetPreview>(size)
                        while (size-- > 0) {
                            localList.add(
                                parcel.readParcelable<Parcelable>(AutoPlayNextMovieRowPreview::class.java.classLoader) as WidgetPreview
                            )
                        }
                        return AutoPlayNextMovieRowPreview(
                            localList,
                            contentGroupType = parcel.readString()!!,
                            rowId = parcel.readString()!!
                        )
                    }
                    override fun newArray(size: Int) = arrayOfNulls<AutoPlayNextMovieRowPreview<*>>(size)
                }
        }
        override fun describeContents() = 0
        /**
         * Layout is count, items, contentGroupType, then rowId. The creator depends on this exact
         * sequence.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(list.size)
            for (item in list) dest.writeParcelable(item, flags)
            dest.writeString(contentGroupType)
            dest.writeString(rowId)
        }

        override fun toString(): String =
            "AutoPlayNextMovieRowPreview(list=$list, contentGroupType=$contentGroupType, rowId=$rowId)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AutoPlayNextMovieRowPreview<*>) return false
            if (list != other.list) return false
            if (contentGroupType != other.contentGroupType) return false
            if (rowId != other.rowId) return false
            return true
        }

        /**
         * Expands to 961 * list.hashCode() + 31 * contentGroupType.hashCode() + rowId.hashCode(),
         * so the same two strings in swapped fields generally give a different hash.
         */
        override fun hashCode(): Int {
            var result = list.hashCode()
            result = 31 * result + contentGroupType.hashCode()
            result = 31 * result + rowId.hashCode()
            return result
        }
    }

    /**
     * Defaults to an empty list and rowId "PromotionBannersRow". It is parcelled, compared and
     * hashed on the list and rowId only.
     */
    class PromotionBannersRowPreview<T : WidgetPreview>(
        private val list: List<T> = emptyList(),
        override val rowId: String = "PromotionBannersRow"
    ) :
        GridBaseRowPreview<T>(list = list, rowId = rowId) {
        override val items: List<T>
            get() = list

        companion object {
            @JvmField

            @Suppress("MemberVisibilityCanBePrivate")
            val CREATOR: Parcelable.Creator<PromotionBannersRowPreview<*>> =
                object : Parcelable.Creator<PromotionBannersRowPreview<*>> {
                    // Reads the count, the items and rowId, in the order writeToParcel uses.
                    override fun createFromParcel(parcel: Parcel): PromotionBannersRowPreview<*> {
                        var size = parcel.readInt()
                        val localList: MutableList<WidgetPreview> =
                            ArrayList<WidgetPreview>(size)
                        while (size-- > 0) {
                            localList.add(
                                parcel.readParcelable<Parcelable>(PromotionBannersRowPreview::class.java.classLoader) as WidgetPreview
                            )
                        }
                        return PromotionBannersRowPreview(
                            localList,
                            rowId = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int) = arrayOfNulls<PromotionBannersRowPreview<*>>(size)
                }
        }

        override fun describeContents() = 0

        /**
         * The count prefix lets the reader know where the item block ends and rowId begins.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(list.size)

            for (item in list) dest.writeParcelable(item, flags)

            dest.writeString(rowId)
        }

        override fun toString(): String =
            "PromotionBannersRowPreview(list=$list, rowId=$rowId)"

        /**
         * Requires the same subclass, an equal list in the same order and an equal rowId.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PromotionBannersRowPreview<*>) return false
            if (list != other.list) return false
            if (rowId != other.rowId) return false
            return true
        }

        override fun hashCode(): Int {
            var result = list.hashCode()
            result = 31 * result + rowId.hashCode()
            return result
        }
    }

    /**
     * updatePanelOnly is a var and can change after construction. Because it feeds equals and
     * hashCode, changing it while the row is a key in a hash-based map or set leaves that entry
     * under the old hash.
     */
    @Suppress("AccessorBoolean")
    class AssetInfoRowPreview<T : WidgetPreview>(
        private val list: List<T> = emptyList(),
        override val rowId: String = "AssetInfoRow",
        var updatePanelOnly: Boolean = false
    ) : GridBaseRowPreview<T>(list = list, rowId = rowId) {

        override val items: List<T>
            get() = list

        companion object {
            @JvmField
            @Suppress("MemberVisibilityCanBePrivate")
            val CREATOR: Parcelable.Creator<AssetInfoRowPreview<*>> =
                object : Parcelable.Creator<AssetInfoRowPreview<*>> {
                    // Reads the count, the items and rowId, then the flag as an int. Any nonzero
                    // int becomes true, which matches the 1 or 0 that writeToParcel stores.
                    override fun createFromParcel(parcel: Parcel): AssetInfoRowPreview<*> {
                        var size = parcel.readInt()
                        val localList: MutableList<WidgetPreview> = ArrayList(size)

                        while (size-- > 0) {
                            localList.add(
                                parcel.readParcelable<Parcelable>(AssetInfoRowPreview::class.java.classLoader)
                                        as WidgetPreview
                            )
                        }

                        return AssetInfoRowPreview(
                            localList,
                            rowId = parcel.readString()!!,
                            updatePanelOnly = parcel.readInt() != 0
                        )
                    }

                    override fun newArray(size: Int) = arrayOfNulls<AssetInfoRowPreview<*>>(size)
                }
        }

        override fun describeContents() = 0

        /**
         * The layout is count, items, rowId, then the flag. The flag must stay last, because the
         * creator reads it after the string.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(list.size)

            for (item in list) {
                dest.writeParcelable(item, flags)
            }

            dest.writeString(rowId)
            // Stored as an int: 1 for true, 0 for false.
            dest.writeInt(if (updatePanelOnly) 1 else 0)
        }

        override fun toString(): String =
            "AssetInfoRowPreview(list=$list, rowId=$rowId, updatePanelOnly=$updatePanelOnly)"

        /**
         * Besides the list and rowId, the current value of updatePanelOnly must match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AssetInfoRowPreview<*>) return false
            if (list != other.list) return false
            if (rowId != other.rowId) return false
            if (updatePanelOnly != other.updatePanelOnly) return false
            return true
        }

        /**
         * Boolean.hashCode is 1231 for true and 1237 for false, so toggling updatePanelOnly always
         * changes the final step of the result.
         */
        override fun hashCode(): Int {
            var result = list.hashCode()
            result = 31 * result + rowId.hashCode()
            result = 31 * result + updatePanelOnly.hashCode()
            return result
        }
    }

    /**
     * Defaults to an empty list and rowId "CastAndCrewRow", and uses the plain count, items, rowId
     * parcel layout.
     */
    class CastAndCrewRowPreview<T : WidgetPreview>(
        private val list: List<T> = emptyList(),
        override val rowId: String = "CastAndCrewRow"
    ) :
        GridBaseRowPreview<T>(list = list, rowId = rowId) {
        override val items: List<T>
            get() = list

        companion object {
            @JvmField

            @Suppress("MemberVisibilityCanBePrivate")
            val CREATOR: Parcelable.Creator<CastAndCrewRowPreview<*>> =
                object : Parcelable.Creator<CastAndCrewRowPreview<*>> {
                    // Reads the count, that many items, then rowId. The class loader of this class
                    // is used to resolve the item classes.
                    override fun createFromParcel(parcel: Parcel): CastAndCrewRowPreview<*> {
                        var size = parcel.readInt()
                        val localList: MutableList<WidgetPreview> =
                            ArrayList(size)
                        while (size-- > 0) {
                            localList.add(
                                parcel.readParcelable<Parcelable>(CastAndCrewRowPreview::class.java.classLoader) as WidgetPreview
                            )
                        }
                        return CastAndCrewRowPreview(
                            localList,
                            rowId = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int) = arrayOfNulls<CastAndCrewRowPreview<*>>(size)
                }
        }

        override fun describeContents() = 0

        /**
         * Writes the count before the items so the reader can find where rowId starts.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(list.size)

            for (item in list) {
                dest.writeParcelable(item, flags)
            }

            dest.writeString(rowId)
        }

        override fun toString(): String =
            "CastAndCrewRowPreview(list=$list, rowId=$rowId)"

        /**
         * Equal only to another CastAndCrewRowPreview with an equal list and rowId.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CastAndCrewRowPreview<*>) return false
            if (list != other.list) return false
            if (rowId != other.rowId) return false
            return true
        }

        override fun hashCode(): Int {
            var result = list.hashCode()
            result = 31 * result + rowId.hashCode()
            return result
        }
    }

    /**
     * Sealed branch for rows that show a background image instead of items. The two nested
     * subclasses pass emptyList() up, so their items are empty, and their parcels carry only rowId
     * and backgroundImage.
     */
    sealed class EmptyGridRowPreview(
        list: List<WidgetPreview> = emptyList(),
        override val rowId: String = "EMPTY_ROW",
        open val backgroundImage: String,
    ) :
        GridBaseRowPreview<WidgetPreview>(list = list, rowId = rowId) {

        /**
         * rowId defaults to "EMPTY_ROW", but backgroundImage has no default and must always be
         * given.
         */
        class DefaultEmptyRowPreview(
            override val rowId: String = "EMPTY_ROW",
            override val backgroundImage: String
        ) : EmptyGridRowPreview(
            list = emptyList(),
            rowId = rowId,
            backgroundImage = backgroundImage
        ) {

            companion object {
                @JvmField

                @Suppress("MemberVisibilityCanBePrivate")
                val CREATOR: Parcelable.Creator<DefaultEmptyRowPreview> =
                    object : Parcelable.Creator<DefaultEmptyRowPreview> {
                        // Reads rowId and then backgroundImage, with no item count, because this
                        // type writes no items. A null string in either place throws from !!.
                        override fun createFromParcel(parcel: Parcel) = DefaultEmptyRowPreview(
                            rowId = parcel.readString()!!,
                            backgroundImage = parcel.readString()!!
                        )

                        override fun newArray(size: Int) = arrayOfNulls<DefaultEmptyRowPreview>(size)
                    }
            }

            override fun describeContents() = 0

            /**
             * Writes only the two strings, with no size prefix, so this layout differs from the
             * list-carrying rows and cannot be read by their creators.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(rowId)
                dest.writeString(backgroundImage)
            }

            override fun toString(): String =
                "DefaultEmptyRowPreview(rowId=$rowId, backgroundImage=$backgroundImage)"

            /**
             * Compares rowId and backgroundImage only, since the items are always the empty list
             * passed at construction.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DefaultEmptyRowPreview) return false
                if (rowId != other.rowId) return false
                if (backgroundImage != other.backgroundImage) return false
                return true
            }

            /**
             * Computes 31 * rowId.hashCode() + backgroundImage.hashCode(), starting from rowId
             * because there is no list to fold in.
             */
            override fun hashCode(): Int {
                var result = rowId.hashCode()
                result = 31 * result + backgroundImage.hashCode()
                return result
            }
        }

        /**
         * Same shape and parcel layout as DefaultEmptyRowPreview, with the default rowId
         * "MY_VIDEO_EMPTY_ROW". Because of the type check in equals, it never equals a
         * DefaultEmptyRowPreview, even with identical strings.
         */
        class MyVideoEmptyRowPreview(
            override val rowId: String = "MY_VIDEO_EMPTY_ROW",
            override val backgroundImage: String,
        ) : EmptyGridRowPreview(
            list = emptyList(),
            rowId = rowId,
            backgroundImage = backgroundImage
        ) {

            companion object {
                @JvmField

                @Suppress("MemberVisibilityCanBePrivate")
                val CREATOR: Parcelable.Creator<MyVideoEmptyRowPreview> =
                    object : Parcelable.Creator<MyVideoEmptyRowPreview> {
                        // Reads the two strings in the order writeToParcel writes them.
                        override fun createFromParcel(parcel: Parcel) = MyVideoEmptyRowPreview(
                            rowId = parcel.readString()!!,
                            backgroundImage = parcel.readString()!!
                        )

                        override fun newArray(size: Int) = arrayOfNulls<MyVideoEmptyRowPreview>(size)
                    }
            }

            override fun describeContents() = 0

            /**
             * rowId goes first and backgroundImage second, and the creator above reads them in
             * that order.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(rowId)
                dest.writeString(backgroundImage)
            }

            override fun toString(): String =
                "MyVideoEmptyRowPreview(rowId=$rowId, backgroundImage=$backgroundImage)"

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is MyVideoEmptyRowPreview) return false
                if (rowId != other.rowId) return false
                if (backgroundImage != other.backgroundImage) return false
                return true
            }

            /**
             * Uses the same two-field, 31-based combination as DefaultEmptyRowPreview, so equal
             * strings give equal hashes across the two types even though equals still tells them
             * apart.
             */
            override fun hashCode(): Int {
                var result = rowId.hashCode()
                result = 31 * result + backgroundImage.hashCode()
                return result
            }
        }

        /**
         * Stored once from the constructor list rather than computed by a getter. For both nested
         * subclasses that list is emptyList().
         */
        override val items: List<WidgetPreview> = list

    }

    /**
     * Defaults to an empty list and rowId "SeasonsListRow".
     */
    class SeasonListRowPreview<T : WidgetPreview>(
        private val list: List<T> = emptyList(),
        override val rowId: String = "SeasonsListRow"
    ) :
        GridBaseRowPreview<T>(list = list, rowId = rowId) {

        /**
         * Assigned from list at construction, so items and list refer to the same object.
         */
        override val items: List<T> = list

        companion object {
            @JvmField

            @Suppress("MemberVisibilityCanBePrivate")
            val CREATOR: Parcelable.Creator<SeasonListRowPreview<*>> =
                object : Parcelable.Creator<SeasonListRowPreview<*>> {
                    // Reads the count, that many items, then rowId, in the order writeToParcel
                    // uses.
                    override fun createFromParcel(parcel: Parcel): SeasonListRowPreview<*> {
                        var size = parcel.readInt()
                        val localList: MutableList<WidgetPreview> =
                            ArrayList(size)
                        while (size-- > 0) {
                            localList.add(
                                parcel.readParcelable<Parcelable>(SeasonListRowPreview::class.java.classLoader) as WidgetPreview
                            )
                        }
                        return SeasonListRowPreview(
                            localList,
                            rowId = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int) = arrayOfNulls<SeasonListRowPreview<*>>(size)
                }
        }

        override fun describeContents() = 0

        /**
         * The count prefix must precede the items, and rowId must follow them.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(list.size)

            for (item in list) {
                dest.writeParcelable(item, flags)
            }

            dest.writeString(rowId)
        }

        override fun toString(): String =
            "SeasonListRowPreview(list=$list, rowId=$rowId)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SeasonListRowPreview<*>) return false
            if (list != other.list) return false
            if (rowId != other.rowId) return false
            return true
        }

        /**
         * Hash is 31 * list.hashCode() + rowId.hashCode(), matching the fields equals compares.
         */
        override fun hashCode(): Int {
            var result = list.hashCode()
            result = 31 * result + rowId.hashCode()
            return result
        }
    }

    /**
     * Defaults to an empty list and rowId "EpisodeListRow", and uses the count, items, rowId
     * parcel layout.
     */
    class EpisodeListRowPreview<T : WidgetPreview>(
        private val list: List<T> = emptyList(),
        override val rowId: String = "EpisodeListRow"
    ) :
        GridBaseRowPreview<T>(list = list, rowId = rowId) {
        override val items: List<T> = list

        companion object {
            @JvmField

            @Suppress("MemberVisibilityCanBePrivate")
            val CREATOR: Parcelable.Creator<EpisodeListRowPreview<*>> =
                object : Parcelable.Creator<EpisodeListRowPreview<*>> {
                    // Each item is rebuilt through its own CREATOR using this class's loader, then
                    // cast to WidgetPreview.
                    override fun createFromParcel(parcel: Parcel): EpisodeListRowPreview<*> {
                        var size = parcel.readInt()
                        val localList: MutableList<WidgetPreview> =
                            ArrayList(size)
                        while (size-- > 0) {
                            localList.add(
                                parcel.readParcelable<Parcelable>(EpisodeListRowPreview::class.java.classLoader) as WidgetPreview
                            )
                        }
                        return EpisodeListRowPreview(
                            localList,
                            rowId = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int) = arrayOfNulls<EpisodeListRowPreview<*>>(size)
                }
        }

        override fun describeContents() = 0

        /**
         * The write order here is the read order in the creator: count, items, rowId.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(list.size)

            for (item in list) {
                dest.writeParcelable(item, flags)
            }

            dest.writeString(rowId)
        }

        override fun toString(): String =
            "EpisodeListRowPreview(list=$list, rowId=$rowId)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EpisodeListRowPreview<*>) return false
            if (list != other.list) return false
            if (rowId != other.rowId) return false
            return true
        }

        override fun hashCode(): Int {
            var result = list.hashCode()
            result = 31 * result + rowId.hashCode()
            return result
        }
    }

    /**
     * Defaults to an empty list and rowId "HorizontalMenuRow", and is parcelled and compared on
     * those two values.
     */
    class HorizontalMenuRowPreview<T : WidgetPreview>(
        private val list: List<T> = emptyList(),
        override val rowId: String = "HorizontalMenuRow"
    ) :
        GridBaseRowPreview<T>(list = list, rowId = rowId) {
        override val items: List<T> = list

        companion object {
            @JvmField
            @Suppress("MemberVisibilityCanBePrivate")
            val CREATOR: Parcelable.Creator<HorizontalMenuRowPreview<*>> =
                object : Parcelable.Creator<HorizontalMenuRowPreview<*>> {
                    // Reads the count, the items and rowId, in the same order writeToParcel writes
                    // them.
                    override fun createFromParcel(parcel: Parcel): HorizontalMenuRowPreview<*> {
                        var size = parcel.readInt()
                        val localList: MutableList<WidgetPreview> =
                            ArrayList(size)
                        while (size-- > 0) {
                            localList.add(
                                parcel.readParcelable<Parcelable>(HorizontalMenuRowPreview::class.java.classLoader) as WidgetPreview
                            )
                        }
                        return HorizontalMenuRowPreview(
                            localList,
                            rowId = parcel.readString()!!
                        )
                    }
                    override fun newArray(size: Int) = arrayOfNulls<HorizontalMenuRowPreview<*>>(size)
                }
        }
        override fun describeContents() = 0
        /**
         * The size goes first so the reader stops after the last item and then reads rowId.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(list.size)
            for (item in list) {
                dest.writeParcelable(item, flags)
            }
            dest.writeString(rowId)
        }
        override fun toString(): String =
            "HorizontalMenuRowPreview(list=$list, rowId=$rowId)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HorizontalMenuRowPreview<*>) return false
            if (list != other.list) return false
            if (rowId != other.rowId) return false
            return true
        }
        override fun hashCode(): Int {
            var result = list.hashCode()
            result = 31 * result + rowId.hashCode()
            return result
        }
    }

    /**
     * Needs all three arguments, with no defaults. contentGroupViewType is parcelled between the
     * items and rowId and is part of equality.
     */
    class ContentGroupRowPreview<T : WidgetPreview>(
        private val list: List<T>,
        val contentGroupViewType: String,
        override val rowId: String
    ) : GridBaseRowPreview<T>(list = list, rowId = rowId) {
        override val items: List<T> = list

        companion object {
            @JvmField

            @Suppress("MemberVisibilityCanBePrivate")
            val CREATOR: Parcelable.Creator<ContentGroupRowPreview<*>> =
                object : Parcelable.Creator<ContentGroupRowPreview<*>> {
                    // Reads the count, the items, then contentGroupViewType before rowId. This
                    // order must match writeToParcel, or the two strings would swap silently.
                    override fun createFromParcel(parcel: Parcel): ContentGroupRowPreview<*> {
                        var size = parcel.readInt()
                        val localList: MutableList<WidgetPreview> = ArrayList(size)
                        while (size-- > 0) {
                            localList.add(
                                parcel.readParcelable<Parcelable>(ContentGroupRowPreview::class.java.classLoader)
                                        as WidgetPreview
                            )
                        }
                        return ContentGroupRowPreview(
                            localList,
                            contentGroupViewType = parcel.readString()!!,
                            rowId = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int) = arrayOfNulls<ContentGroupRowPreview<*>>(size)
                }
        }

        override fun describeContents() = 0

        /**
         * Layout is count, items, contentGroupViewType, rowId.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(list.size)

            for (item in list) dest.writeParcelable(item, flags)

            dest.writeString(contentGroupViewType)
            dest.writeString(rowId)
        }

        override fun toString(): String =
            "ContentGroupRowPreview(list=$list, contentGroupViewType=$contentGroupViewType, rowId=$rowId)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ContentGroupRowPreview<*>) return false
            if (list != other.list) return false
            if (contentGroupViewType != other.contentGroupViewType) return false
            if (rowId != other.rowId) return false
            return true
        }

        /**
         * Expands to 961 * list.hashCode() + 31 * contentGroupViewType.hashCode() +
         * rowId.hashCode().
         */
        override fun hashCode(): Int {
            var result = list.hashCode()
            result = 31 * result + contentGroupViewType.hashCode()
            result = 31 * result + rowId.hashCode()
            return result
        }
    }

    /**
     * contentGroupType has no default while the other parameters do, so callers usually pass the
     * rest by name. needExtraRecyclerPaddingBottom defaults to true.
     */
    class FilterRowPreview<T : WidgetPreview>(
        private val list: List<T> = emptyList(),
        val contentGroupType: String,
        override val rowId: String = "FilterRow",
        val needExtraRecyclerPaddingBottom: Boolean = true,
        val isFilterItemsExist: Boolean = false
    ) :
        GridBaseRowPreview<T>(list = list, rowId = rowId) {
        override val items: List<T> = list

        companion object {
            @JvmField

            @Suppress("MemberVisibilityCanBePrivate")
            val CREATOR: Parcelable.Creator<FilterRowPreview<*>> =
                object : Parcelable.Creator<FilterRowPreview<*>> {
                    // Reads the count, the items, contentGroupType and rowId, then the padding
                    // flag as an int, where any nonzero value means true.
                    override fun createFromParcel(parcel: Parcel): FilterRowPreview<*> {
                        var size = parcel.readInt()
                        val localList: MutableList<WidgetPreview> =
                            ArrayList(size)
                        while (size-- > 0) {
                            localList.add(
                                parcel.readParcelable<Parcelable>(FilterRowPreview::class.java.classLoader) as WidgetPreview
                            )
                        }
                        return FilterRowPreview(
                            localList,
                            contentGroupType = parcel.readString()!!,
                            rowId = parcel.readString()!!,
                            needExtraRecyclerPaddingBottom = parcel.readInt() != 0
                        )
                    }

                    override fun newArray(size: Int) = arrayOfNulls<FilterRowPreview<*>>(size)
                }
        }

        override fun describeContents() = 0

        /**
         * Layout is count, items, contentGroupType, rowId, then the padding flag as 1 or 0, and
         * the creator reads them in that order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(list.size)

            for (item in list) {
                dest.writeParcelable(item, flags)
            }

            dest.writeString(contentGroupType)
            dest.writeString(rowId)
            dest.writeInt(if (needExtraRecyclerPaddingBottom) 1 else 0)
        }

        override fun toString(): String =
            "FilterRowPreview(list=$list, " +
                "contentGroupType=$contentGroupType, " +
                "rowId=$rowId, needExtraRecyclerPaddingBottom=$needExtraRecyclerPaddingBottom)"

        /**
         * Compares the list, contentGroupType, rowId and needExtraRecyclerPaddingBottom, and
         * requires the exact subclass.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FilterRowPreview<*>) return false
            if (list != other.list) return false
            if (contentGroupType != other.contentGroupType) return false
            if (rowId != other.rowId) return false
            if (needExtraRecyclerPaddingBottom != other.needExtraRecyclerPaddingBottom)
                return false

            return true
        }

        /**
         * Folds each field in with result = 31 * result + next. With the default flag true, the
         * last step adds 1231 to 31 times the running value.
         */
        override fun hashCode(): Int {
            var result = list.hashCode()
            result = 31 * result + contentGroupType.hashCode()
            result = 31 * result + rowId.hashCode()
            result = 31 * result + needExtraRecyclerPaddingBottom.hashCode()
            return result
        }
    }
    /**
     * Defaults to an empty list and rowId "SecurityModeRow", and is parcelled as count, items,
     * rowId like the other list rows.
     */
    class SecurityModeRow<T: WidgetPreview>(
        private val list: List<T> = emptyList(),
        override val rowId: String = "SecurityModeRow"
    ) : GridBaseRowPreview<T>(list = list, rowId = rowId) {

        override val items: List<T> = list
        companion object {
            @JvmField

            @Suppress("MemberVisibilityCanBePrivate")
            val CREATOR: Parcelable.Creator<SecurityModeRow<*>> =
                object : Parcelable.Creator<SecurityModeRow<*>> {
                    // Reads the count, that many items, then rowId, in the order writeToParcel
                    // below writes them.
                    override fun createFromParcel(parcel: Parcel): SecurityModeRow<*> {
                        var size = parcel.readInt()
                        val localList: MutableList<WidgetPreview> =
                            ArrayList(size)
                        while (size-- > 0) {
                            localList.add(
                                parcel.readParcelable<Parcelable>(
                                    SecurityModeRow::class.java.classLoader) as WidgetPreview
                            )
                        }
                        return SecurityModeRow(
                            localList,
                            rowId = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int) = arrayOfNulls<SecurityModeRow<*>>(size)
                }
        }

        override fun describeContents(): Int = 0

        /**
         * Equal only to another SecurityModeRow with an equal list in the same order and an equal
         * rowId.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SecurityModeRow<*>) return false

            if (list != other.list) return false
            if (rowId != other.rowId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = list.hashCode()
            result = 31 * result + rowId.hashCode()
            return result
        }

        /**
         * The count must come before the items and rowId after them, because the creator above
         * consumes them in that sequence.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(list.size)

            for (item in list) {
                dest.writeParcelable(item, flags)
            }

            dest.writeString(rowId)
        }

        override fun toString(): String {
            return "SecurityModeRow(list=$list, rowId=$rowId)"
        }

    }
}

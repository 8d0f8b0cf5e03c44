/*
 * Holds one compilation entry for a TV content grid as a widget preview that can be passed through
 * a Parcel. The six constructor values are its identity: they are written to and read from the
 * Parcel in one fixed order, and they alone drive equality, hashing and the text form. The mutable
 * `expanded` and `isKids` flags are kept outside that identity.
 */
package com.ixdezo.tv.ui.main.grid.adapters.preview

import android.os.Parcel
import android.os.Parcelable
import com.commonWildfire.dto.assets.AssetType
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.android.domain.model.filter.QuickFilter
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewExpanded

class CompilationGridPreview(
    val filter: QuickFilter,
    val compilationAspectRatio: ContentGroup.ImageAspectRatio,
    val contentGroupType: ContentGroup.Type,
    val contentGroupId: String = "",
    override val id: String,
    val providerName: String,
) : WidgetPreviewExpanded,
    Parcelable {

    /**
     * Computed once per instance by mapping `AssetType.Unknown` through `updateTypeForTV` and
     * lowercasing its JSON name, so every instance reports the same type.
     */
    override val type = AssetType.updateTypeForTV(AssetType.Unknown).jsonName.lowercase()

    /**
     * Not written to the Parcel, so a restored copy starts collapsed again.
     */
    var expanded = false

    /** Whether the compilation is shown to a kids profile; not parcelled either. */
    var isKids = false
        private set

    /**
     * The property setter is private, so this is the only way for outside code to change `isKids`.
     */
    fun setKidsMode(kids: Boolean) {
        isKids = kids
    }

    companion object {
        private val EMPTY = CompilationGridPreview(
            QuickFilter.ContentGroup("", "", "", "", "", "", ""),
            ContentGroup.ImageAspectRatio.VERTICAL,
            ContentGroup.Type.UNDEFINED,
            id = "NULL",
            providerName = "ProviderName",
        )

        @JvmField
        val CREATOR: Parcelable.Creator<CompilationGridPreview> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<CompilationGridPreview> {
        /**
         * Reads values in exactly the order `writeToParcel` writes them. A null value fails on
         * `!!`, and an unknown enum name makes `valueOf` throw.
         */
        override fun createFromParcel(source: Parcel) = CompilationGridPreview(
            source.readParcelable(CompilationGridPreview::class.java.classLoader)!!,
            ContentGroup.ImageAspectRatio.valueOf(source.readString()!!),
            ContentGroup.Type.valueOf(source.readString()!!),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<CompilationGridPreview>(size)
    }

    override fun describeContents() = 0

    /**
     * Enums are written by `name`, so renaming a constant breaks older parcels, but reordering the
     * constants does not.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(filter, flags)
        writeString(compilationAspectRatio.name)
        writeString(contentGroupType.name)
        writeString(contentGroupId)
        writeString(id)
        writeString(providerName)
    }

    /**
     * `expanded` and `isKids` are ignored here, so two previews that differ only in those flags
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompilationGridPreview) return false

        if (filter != other.filter) return false
        if (compilationAspectRatio != other.compilationAspectRatio) return false
        if (contentGroupType != other.contentGroupType) return false
        if (contentGroupId != other.contentGroupId) return false
        if (id != other.id) return false
        if (providerName != other.providerName) return false

        return true
    }

    /**
     * Hashes the same six fields that `equals` compares, keeping the two consistent.
     */
    override fun hashCode(): Int {
        var result = filter.hashCode()
        result = 31 * result + compilationAspectRatio.hashCode()
        result = 31 * result + contentGroupType.hashCode()
        result = 31 * result + contentGroupId.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + providerName.hashCode()
        return result
    }

    override fun toString(): String {
        return "CompilationGridPreview(" +
                "filter=$filter, " +
                "compilationAspectRatio=$compilationAspectRatio, " +
                "contentGroupType=$contentGroupType, " +
                "contentGroupId=$contentGroupId, " +
                "id=$id, " +
                "providerName=$providerName" +
                ")"
    }
}

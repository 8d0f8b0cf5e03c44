/*
 * Data class for an adult compilations row. Its title and items expose header and listAssets
 * through ContentGroupContractPreview, and equality covers header, assets and contentGroupId.
 */
package com.ixdezo.tv.ui.main.grid.adapters.items

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.main.grid.adapters.preview.CompilationGridPreview
import tv.oneplusone.core.ui.tv.recycler.items.ContentGroupContractPreview

data class CompilationsAdultRowPreview(
    val header: String,
    val listAssets: List<CompilationGridPreview>,
    override val contentGroupId: String
) : ContentGroupContractPreview {
    override val title get() = header

    override val items get() = listAssets

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is header, asset count, each asset, then contentGroupId. With three assets the id
     * follows the third asset, so the reader must consume every asset before reading the id.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(header)
            writeInt(listAssets.size)
            listAssets.forEach { it.writeToParcel(this, flags) }
            writeString(contentGroupId)
        }
    }

    companion object CREATOR : Parcelable.Creator<CompilationsAdultRowPreview> {
        override fun createFromParcel(parcel: Parcel): CompilationsAdultRowPreview {
            // Both strings are read with !!, so a null written for either one makes reading throw.
            return CompilationsAdultRowPreview(
                header = parcel.readString()!!,
                listAssets = parcel.readInt().let { size ->
                    buildList(capacity = size) {
                        for (i in 0 until size) add(CompilationGridPreview.CREATOR.createFromParcel(parcel))
                    }
                },
                contentGroupId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CompilationsAdultRowPreview?> = arrayOfNulls(size)
    }
}

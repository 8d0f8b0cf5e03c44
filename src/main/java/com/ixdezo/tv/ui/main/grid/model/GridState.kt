/*
 * Holds the grid's rows together with flags for submitting and refocusing, and can be written to
 * and restored from a Parcel. sizeState is passed in at construction and does not follow listRows
 * by itself. It changes only when updateSizeState is called. Serialization writes and reads the
 * fields in one fixed order.
 */
package com.ixdezo.tv.ui.main.grid.model

import android.os.Parcel
import android.os.Parcelable
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview

data class GridState(
    val listRows: List<GridBaseRowPreview<*>>,
    val needSubmit: Boolean = true,
    var sizeState: State,
    var needRefocus: Boolean = false,
) : Parcelable {

    /**
     * Returns the first empty-row placeholder in listRows, or null if there is none, and searches
     * the list again on each access.
     */
    val emptyRowPreview: GridBaseRowPreview.EmptyGridRowPreview?
        get() = listRows.firstOrNull { it is GridBaseRowPreview.EmptyGridRowPreview } as GridBaseRowPreview.EmptyGridRowPreview?

    enum class State {
        EMPTY, FILLED, INITIAL
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The row count goes first so that createFromParcel knows how many row entries to read
        // back.
        dest.writeInt(listRows.size)
        listRows.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(if (needSubmit) 1 else 0)
        // The state is stored by enum name, and State.valueOf throws on a name that has no
        // matching constant.
        dest.writeString(sizeState.name)
        dest.writeInt(if (needRefocus) 1 else 0)
    }

    fun updateSizeState() {
        // An empty listRows gives FILLED, because any on an empty list is false, and this method
        // never sets INITIAL.
        sizeState = if (listRows.any { it is GridBaseRowPreview.EmptyGridRowPreview }) {
            State.EMPTY
        } else {
            State.FILLED
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GridState> = object : Parcelable.Creator<GridState> {
            // Rows are read back as stored; null entries are passed through unchecked.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): GridState {
                val size = parcel.readInt()
                val list = ArrayList<GridBaseRowPreview<*>?>(size).apply {
                    repeat(size) { add(parcel.readParcelable(GridState::class.java.classLoader)) }
                }
                val needSubmit = parcel.readInt() != 0
                val sizeState = State.valueOf(parcel.readString()!!)
                val needRefocus = parcel.readInt() != 0
                return GridState(
                    list as List<GridBaseRowPreview<*>>,
                    needSubmit,
                    sizeState,
                    needRefocus
                )
            }

            override fun newArray(size: Int): Array<GridState?> {
                return Array(size) { null }
            }
        }
    }
}

package com.ixdezo.tv.ui.main.gallery

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable subclasses write listRow into a Parcel, so every element must be Serializable.
 */
sealed class ListRowUiHolder(private val rows: List<Serializable>) : Parcelable {
    abstract val listRow: List<Serializable>

    @Parcelize
    data class FirstListRow(override val listRow: List<Serializable>) : ListRowUiHolder(listRow)

    @Parcelize
    data class UpdateListRow(override val listRow: List<Serializable>) : ListRowUiHolder(listRow)
}

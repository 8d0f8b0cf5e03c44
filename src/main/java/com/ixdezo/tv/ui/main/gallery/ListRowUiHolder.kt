package com.ixdezo.tv.ui.main.gallery

import android.os.Parcelable
import androidx.leanback.widget.ListRow
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * The rows go to the fragment in memory (live data); they are never written to a Parcel.
 */
sealed class ListRowUiHolder(val rows: List<ListRow>) : Parcelable {
    abstract val listRow: List<ListRow>

    @Parcelize
    data class FirstListRow(override val listRow: List<@RawValue ListRow>) : ListRowUiHolder(listRow)

    @Parcelize
    data class UpdateListRow(override val listRow: List<@RawValue ListRow>) : ListRowUiHolder(listRow)
}

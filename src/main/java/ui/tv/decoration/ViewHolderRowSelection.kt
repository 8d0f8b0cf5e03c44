/*
 * Pairs a focused holder and its row with the callback that later unselects it.
 */
package ui.tv.decoration

import androidx.recyclerview.widget.RecyclerView

internal data class ViewHolderRowSelection(
    val viewHolder: RecyclerView.ViewHolder,
    val row: Int,
    val unselect: (RecyclerView.ViewHolder) -> Unit,
)

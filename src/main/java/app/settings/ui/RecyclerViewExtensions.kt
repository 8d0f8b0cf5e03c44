/*
 * Attaches an ItemPressDecoration so that item clicks report the list item.
 */
package app.settings.ui

import androidx.recyclerview.widget.RecyclerView

internal fun RecyclerView.addItemPressListener(
    onItemPressed: (item: Any?) -> Unit
) = addItemDecoration(ItemPressDecoration(onItemPressed))

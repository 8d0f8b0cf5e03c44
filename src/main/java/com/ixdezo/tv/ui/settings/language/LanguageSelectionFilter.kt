/*
 * Confirms a single selection by calling the inherited applySelection with the adapter, list and
 * item, then passing the item to the success callback. The callback therefore runs only after
 * applySelection returns.
 */
package com.ixdezo.tv.ui.settings.language

import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.android.domain.model.menu.settings.language.Selectable
import com.ixdezo.tv.ui.filters.sorting.SingleSelectionController

class LanguageSelectionFilter : SingleSelectionController() {

    /**
     * Used to apply selection to RecyclerView items.
     */
    override fun onSelectionConfirmed(
        adapter: RecyclerView.Adapter<*>,
        list: List<Selectable>,
        item: Selectable,
        onSuccessCallback: (Selectable) -> Unit
    ) {
        applySelection(adapter, list, item)
        onSuccessCallback(item)
    }
}

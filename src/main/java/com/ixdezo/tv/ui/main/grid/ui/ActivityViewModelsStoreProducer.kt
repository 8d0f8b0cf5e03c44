/*
 * Returns the host activity's ViewModelStore, so ViewModels kept there are scoped to the activity
 * rather than the fragment.
 */
package com.ixdezo.tv.ui.main.grid.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelsStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}

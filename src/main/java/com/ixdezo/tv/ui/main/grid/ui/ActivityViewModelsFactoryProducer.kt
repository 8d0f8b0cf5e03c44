/*
 * Returns the host activity's default ViewModel factory; requireActivity throws if the fragment is
 * not attached when invoked.
 */
package com.ixdezo.tv.ui.main.grid.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelsFactoryProducer(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity()
            .defaultViewModelProviderFactory
    }
}

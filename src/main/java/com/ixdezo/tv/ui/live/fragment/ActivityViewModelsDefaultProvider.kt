/*
 * Fetches the hosting activity's default ViewModel factory only when invoked, since
 * requireActivity throws if the fragment is not attached.
 */
package com.ixdezo.tv.ui.live.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelsDefaultProvider(
    private val activityViewModels: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        activityViewModels.requireActivity().defaultViewModelProviderFactory
}

package com.ixdezo.tv.ui.live.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Supplies the host activity's view model store. */
class ActivityViewModelsStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Throws if the fragment is not attached to an activity.
        return fragment.requireActivity().viewModelStore
    }
}

package com.ixdezo.tv.ui.main.grid.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelsExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    // Falls back to the host activity's extras when no producer is given or it yields null
    override fun invoke(): CreationExtras {
        // requireActivity, which throws when detached, is reached only if the producer is absent
        // or returns null.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}

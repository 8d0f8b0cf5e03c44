package com.ixdezo.tv.ui.recycler

import android.view.View
import androidx.viewbinding.ViewBinding
import ui.recycler.OwnedViewHolder

/** A holder whose views are reached through a binding of type T, which may come after the holder. */
abstract class BaseViewHolder<T : ViewBinding>(binding: T?, rootView: View) : OwnedViewHolder(binding, rootView) {

    /** The binding; throws while the holder has none yet. */
    @Suppress("UNCHECKED_CAST")
    val binding: T
        get() = owner as? T ?: throw IllegalStateException("No binding yet")
}

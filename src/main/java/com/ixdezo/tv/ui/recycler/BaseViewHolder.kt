package com.ixdezo.tv.ui.recycler

import android.view.View
import androidx.viewbinding.ViewBinding

/** A widget adapter's holder (ui.recycler.BaseViewHolder) whose views are reached through a binding of type T, which may come after the holder. */
abstract class BaseViewHolder<T : ViewBinding>(binding: T?, rootView: View) : ui.recycler.BaseViewHolder(binding, rootView) {

    /** The binding; throws while the holder has none yet. */
    @Suppress("UNCHECKED_CAST")
    val binding: T
        get() = owner as? T ?: throw IllegalStateException("No binding yet")
}

package app.ui.view

import android.view.View
import androidx.viewbinding.ViewBinding
import ui.holder.content.ContentGroupHolder

/**
 * Adds nothing to ContentGroupHolder; the binding may be null.
 */
class RootViewHolder(
    binding: ViewBinding?,
    rootView: View
) : ContentGroupHolder(binding, rootView)

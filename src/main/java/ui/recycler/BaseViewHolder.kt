/*
 * Adds no behavior and only passes the binding and root view to OwnedViewHolder.
 */
package ui.recycler

import androidx.viewbinding.ViewBinding
import android.view.View

abstract class BaseViewHolder(
    binding: ViewBinding?,
    rootView: View
) : OwnedViewHolder(binding, rootView)

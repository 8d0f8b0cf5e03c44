/*
 * Passes a nullable BoundRootItemBinding and its root view straight to ContentGroupHolder.
 */
package app.ui.viewholder2

import android.view.View
import ui.holder.content.ContentGroupHolder
import databinding.BoundRootItemBinding

class BoundRootViewHolder(
    binding: BoundRootItemBinding?,
    rootView: View,
) : ContentGroupHolder(binding, rootView)

/*
 * Passes a nullable RootItemBinding and its root view to ContentGroupHolder unchanged.
 */
package app.ui.viewholder2

import android.view.View
import ui.holder.content.ContentGroupHolder
import databinding.RootItemBinding

class RootViewHolder(
    binding: RootItemBinding?,
    rootView: View,
) : ContentGroupHolder(binding, rootView)

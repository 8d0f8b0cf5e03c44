/*
 * Passes a nullable ContentItemBinding and its root view unchanged to ContentGroupHolder.
 */
package view.holder

import ui.holder.content.ContentGroupHolder
import android.view.View
import app.ui.binding.ContentItemBinding

class SecondaryItemViewHolder(binding: ContentItemBinding?, rootView: View) : ContentGroupHolder(binding, rootView)

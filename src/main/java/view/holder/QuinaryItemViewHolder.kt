/*
 * Passes a nullable PosterItemBinding and its root view unchanged to ContentGroupHolder.
 */
package view.holder

import ui.holder.content.ContentGroupHolder
import android.view.View
import app.ui.binding.PosterItemBinding

class QuinaryItemViewHolder(binding: PosterItemBinding?, rootView: View) :
    ContentGroupHolder(binding, rootView)

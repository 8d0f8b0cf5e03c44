/*
 * Passes a nullable ImageCardBinding and its root view unchanged to ContentGroupHolder.
 */
package view.holder

import ui.holder.content.ContentGroupHolder
import android.view.View
import app.ui.binding.ImageCardBinding

class OctonaryItemViewHolder(binding: ImageCardBinding?, rootView: View) :
    ContentGroupHolder(binding, rootView)

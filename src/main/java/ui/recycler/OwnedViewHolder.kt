/*
 * Base holder that stores a nullable, reassignable binding as owner. Every subclass must implement
 * unbind.
 */
package ui.recycler

import androidx.viewbinding.ViewBinding
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class OwnedViewHolder(
    var owner: ViewBinding?,
    rootView: View
) : RecyclerView.ViewHolder(rootView) {

    abstract fun unbind()
}

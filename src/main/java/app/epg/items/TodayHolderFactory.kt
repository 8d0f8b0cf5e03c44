/*
 * Inflates the grid-controls layout and wraps it in an AltLayoutBinding holder.
 */
package app.epg.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.GridControlsBinding
import ui.screen.AltLayoutBinding
import widget.ViewHolderFactory

class TodayHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): AltLayoutBinding {
        // Inflates with attachToParent false whatever the argument says, because RecyclerView
        // attaches holder views itself.
        val binding = GridControlsBinding.inflate(inflater, parent, false)
        return AltLayoutBinding(binding)
    }
}

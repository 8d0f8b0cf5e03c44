/*
 * Inflates a caption layout and wraps it in LayoutBinding, the holder type that ProgramDaysFactory
 * casts to.
 */
package app.epg.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.CaptionBinding
import ui.screen.LayoutBinding
import widget.ViewHolderFactory

class ProgramDaysHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): LayoutBinding {
        // Passes false whatever attachToParent says, because RecyclerView attaches holder views
        // itself.
        val binding = CaptionBinding.inflate(inflater, parent, false)
        return LayoutBinding(binding)
    }
}

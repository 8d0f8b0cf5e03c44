package tv.epg.widgets2

import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import widget.ViewHolderFactory
import holder.EmptyProgramHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

class EmptyProgramBinder(factory: ViewHolderFactory) : DelegatingHolderFactory(factory) {
    /**
     * Claims only empty-program previews. The casts in bind depend on this check.
     */
    override fun canHandle(item: WidgetPreview): Boolean {
        return item is EpgBasePreview.ProgramBasePreview.EmptyProgramPreview
    }

    @Suppress("UNCHECKED_CAST")
    override fun bind(
        preview: WidgetPreview,
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Both casts throw ClassCastException if this is called for an item canHandle rejected, or
        // with a holder built by another factory.
        bindEmptyProgram(
            item = preview as EpgBasePreview.ProgramBasePreview.EmptyProgramPreview,
            holder = viewHolder as EmptyProgramHolder,
            position = position
        )
    }

    fun bindEmptyProgram(
        item: EpgBasePreview.ProgramBasePreview.EmptyProgramPreview,
        holder: EmptyProgramHolder,
        position: Int
    ) {
    }
}

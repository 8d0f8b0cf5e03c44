/*
 * Creates program-row holders from an inflated info-row binding, always passing false for
 * attachment so the view gets parent's layout params without being added.
 */
package tv.epg.widgets2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.InfoRowBinding
import holder.ProgramHolder
import widget.ViewHolderFactory

class ProgramHolderFactory : ViewHolderFactory {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): ProgramHolder {
        return ProgramHolder(
            InfoRowBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }
}

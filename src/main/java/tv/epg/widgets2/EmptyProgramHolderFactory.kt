/*
 * Creates empty-program row holders by inflating their binding against the parent but always
 * unattached, whatever attachToRoot says, leaving attachment to the caller.
 */
package tv.epg.widgets2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.EmptyProgramBinding
import holder.EmptyProgramHolder
import widget.ViewHolderFactory

class EmptyProgramHolderFactory : ViewHolderFactory {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): EmptyProgramHolder {
        return EmptyProgramHolder(
            EmptyProgramBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }
}

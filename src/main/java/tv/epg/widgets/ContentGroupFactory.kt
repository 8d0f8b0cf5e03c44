/*
 * Builds content-group holders by inflating FrameLabelBinding without attaching it to parent and
 * wrapping it in the DetailsLayoutHolder that ContentGroupDelegate casts to.
 */
package tv.epg.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.FrameLabelBinding
import layout.holder.DetailsLayoutHolder
import widget.ViewHolderFactory

class ContentGroupFactory : ViewHolderFactory {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        boolean: Boolean
    ) = FrameLabelBinding
        .inflate(inflater, parent, false)
        .run {
            DetailsLayoutHolder(this)
        }
}

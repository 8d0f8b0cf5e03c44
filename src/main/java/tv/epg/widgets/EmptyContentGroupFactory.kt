/*
 * Builds empty-group holders by inflating AltScreenLayoutBinding without attaching it to parent
 * and wrapping it in AltScreenLayoutHolder, the import alias that EmptyContentGroupDelegate casts
 * to.
 */
package tv.epg.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.AltScreenLayoutBinding
import ui.screen.AltLayoutBinding as AltScreenLayoutHolder
import widget.ViewHolderFactory

class EmptyContentGroupFactory : ViewHolderFactory {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        boolean: Boolean
    ) = AltScreenLayoutBinding
        .inflate(inflater, parent, false)
        .run {
            AltScreenLayoutHolder(this)
        }
}

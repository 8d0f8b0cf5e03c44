/*
 * Creates player card holders by inflating the player card binding without attaching it to the
 * parent and wrapping that binding together with its root view.
 */
package app.ui.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.promo.stylist.PlayerCardViewHolder
import app.ui.binding.PlayerCardBinding
import widget.ViewHolderFactory

class LinearViewHolderFactory: ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attach: Boolean,
    ): PlayerCardViewHolder {
        val binding: PlayerCardBinding = PlayerCardBinding.inflatePlayerCard(inflater, parent, false)
        return PlayerCardViewHolder(binding, binding.root)
    }
}

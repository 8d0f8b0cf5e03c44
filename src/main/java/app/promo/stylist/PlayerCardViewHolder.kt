/*
 * Declares a view holder that hands its nullable PlayerCardBinding and root view straight to
 * SingleListenerViewHolder.
 */
package app.promo.stylist

import android.view.View
import app.ui.binding.PlayerCardBinding
import ui.recycler.SingleListenerViewHolder

class PlayerCardViewHolder(
    binding: PlayerCardBinding?,
    rootView: View
) : SingleListenerViewHolder(binding, rootView)

/*
 * Wraps a CardBinding so its root view backs a RootViewHolder.
 */
package holder

import app.ui.card.CardBinding
import app.ui.holder.RootViewHolder

class CardViewHolder(
    binding: CardBinding,
) : RootViewHolder(binding, binding.root)

/*
 * Declares a view holder that hands its nullable VideoCardBinding and root view straight to
 * SingleListenerViewHolder.
 */
package app.promo.stylist

import android.view.View
import app.ui.binding.VideoCardBinding
import ui.recycler.SingleListenerViewHolder

class VideoCardViewHolder(
    binding: VideoCardBinding?,
    rootView: View
) : SingleListenerViewHolder(binding, rootView)

/*
 * Supplies what this AsyncViewHolderFactory subclass overrides for episode default cards: the
 * horizontal card layout, a CardContainerBinding over the inflated view, and a WidgetViewHolder
 * built around the frame with null as its first argument.
 */
package app.fentario

import android.view.View
import android.widget.FrameLayout
import com.ixdezo.tv.R
import app.ui.binding.CardContainerBinding
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory
import ui.viewholder.WidgetViewHolder

class EpisodeDefaultHolderFactory : AsyncViewHolderFactory() {
    override val layoutResId: Int
        get() = R.layout.item_tv_card_horizontal

    override fun createBinding(view: View): CardContainerBinding {
        return CardContainerBinding.bindCardContainer(view)
    }

    override fun createHolder(layout: FrameLayout): WidgetViewHolder {
        return WidgetViewHolder(null, layout)
    }
}

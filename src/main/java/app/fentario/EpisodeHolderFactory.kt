/*
 * Supplies the article card layout, a CardProgressBinding2 over the inflated view, and a
 * TileViewHolder around the frame. EpisodePresenter expects that binding type as the holder's
 * owner.
 */
package app.fentario

import android.view.View
import android.widget.FrameLayout
import com.ixdezo.tv.R
import app.ui.binding.CardProgressBinding2
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory
import ui.viewholder.TileViewHolder

class EpisodeHolderFactory : AsyncViewHolderFactory() {
    override val layoutResId: Int
        get() = R.layout.item_tv_card_article

    override fun createBinding(view: View): CardProgressBinding2 {
        return CardProgressBinding2.bindCardProgress(view)
    }

    override fun createHolder(layout: FrameLayout): TileViewHolder {
        return TileViewHolder(null, layout)
    }
}

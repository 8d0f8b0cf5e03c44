/*
 * Supplies the vertical card layout, an EpisodeEmptyBinding over the inflated view, and an
 * ActionViewHolder around the frame, which is the holder type that EpisodeEmptyPresenter casts to
 * when it binds.
 */
package app.fentario

import android.view.View
import android.widget.FrameLayout
import com.ixdezo.tv.R
import corebinding.EpisodeEmptyBinding
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory
import ui.viewholder.ActionViewHolder

class EpisodeEmptyHolderFactory : AsyncViewHolderFactory() {
    override val layoutResId: Int
        get() = R.layout.item_tv_card_vertical

    override fun createBinding(view: View): EpisodeEmptyBinding {
        return EpisodeEmptyBinding.bind(view)
    }

    override fun createHolder(layout: FrameLayout): ActionViewHolder {
        return ActionViewHolder(null, layout)
    }
}

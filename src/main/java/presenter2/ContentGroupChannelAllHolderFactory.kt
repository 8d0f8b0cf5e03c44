/*
 * Builds holders for the "all channels" tile: inflates the same item_channel layout and
 * IncludedCardBinding as channel previews, but wraps them in a PrimaryItemViewHolder, the type
 * ContentGroupChannelAllPresenter casts to.
 */
package presenter2

import android.view.View
import android.widget.FrameLayout
import app.ui.binding.IncludedCardBinding
import com.ixdezo.tv.R
import view.holder.PrimaryItemViewHolder
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory

class ContentGroupChannelAllHolderFactory : AsyncViewHolderFactory() {

    override val layoutResId: Int = R.layout.item_channel

    override fun createBinding(view: View): IncludedCardBinding =
        IncludedCardBinding.bindIncludedCard(view)

    override fun createHolder(layout: FrameLayout): PrimaryItemViewHolder =
        PrimaryItemViewHolder(null, layout)
}

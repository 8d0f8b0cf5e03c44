/*
 * Builds holders for channel preview cards: inflates the item_channel layout, binds it as
 * IncludedCardBinding and wraps it in a QuaternaryItemViewHolder, the holder type
 * ChannelPreviewPresenter casts to.
 */
package presenter2

import android.view.View
import android.widget.FrameLayout
import app.ui.binding.IncludedCardBinding
import com.ixdezo.tv.R
import view.holder.QuaternaryItemViewHolder
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory

class ChannelPreviewHolderFactory : AsyncViewHolderFactory() {
    override val layoutResId: Int = R.layout.item_channel

    override fun createBinding(view: View): IncludedCardBinding = IncludedCardBinding.bindIncludedCard(view)

    override fun createHolder(layout: FrameLayout): QuaternaryItemViewHolder = QuaternaryItemViewHolder(null, layout)
}

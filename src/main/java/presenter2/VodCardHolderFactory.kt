/*
 * Creates VOD card holders from item_vod_card with a VodGridBinding. It differs from
 * VodGridHolderFactory only in wrapping the layout in a VodCardViewHolder.
 */
package presenter2

import android.view.View
import android.widget.FrameLayout
import app.ui.binding.VodGridBinding
import com.ixdezo.tv.R
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory
import view.holder.VodCardViewHolder

class VodCardHolderFactory : AsyncViewHolderFactory() {
    override val layoutResId: Int = R.layout.item_vod_card

    override fun createBinding(view: View): VodGridBinding = VodGridBinding.bind(view)

    override fun createHolder(layout: FrameLayout): VodCardViewHolder = VodCardViewHolder(binding = null, layout)
}

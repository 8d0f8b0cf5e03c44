/*
 * Creates VOD grid holders from item_vod_card with a VodGridBinding. It differs from
 * VodCardHolderFactory only in wrapping the layout in a VodGridViewHolder.
 */
package presenter2

import android.view.View
import android.widget.FrameLayout
import app.ui.binding.VodGridBinding
import com.ixdezo.tv.R
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory
import view.holder.VodGridViewHolder

class VodGridHolderFactory : AsyncViewHolderFactory() {
    override val layoutResId: Int = R.layout.item_vod_card

    override fun createBinding(view: View): VodGridBinding = VodGridBinding.bind(view)

    override fun createHolder(layout: FrameLayout): VodGridViewHolder = VodGridViewHolder(binding = null, layout)
}

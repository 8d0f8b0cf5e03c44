/*
 * Builds holders for the "all VOD" tile: inflates item_vod_all, binds it as ContentGroupVodBinding
 * and wraps it in a TertiaryItemViewHolder, which ContentGroupVodAllPresenter casts to when
 * binding.
 */
package presenter2

import android.view.View
import android.widget.FrameLayout
import binding.ContentGroupVodBinding
import com.ixdezo.tv.R
import view.holder.TertiaryItemViewHolder
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory

class ContentGroupVodAllHolderFactory : AsyncViewHolderFactory() {

    override val layoutResId: Int = R.layout.item_vod_all

    override fun createBinding(view: View): ContentGroupVodBinding =
        ContentGroupVodBinding.bind(view)

    override fun createHolder(layout: FrameLayout): TertiaryItemViewHolder =
        TertiaryItemViewHolder(null, layout)
}

/*
 * Builds holders for the popular-VOD "all" tile: reuses item_vod_all and ContentGroupVodBinding
 * from the plain "all VOD" tile, but wraps them in a SecondaryItemViewHolder, which
 * ContentGroupVodPopularAllPresenter casts to.
 */
package presenter2

import android.view.View
import android.widget.FrameLayout
import binding.ContentGroupVodBinding
import com.ixdezo.tv.R
import view.holder.SecondaryItemViewHolder
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory

class ContentGroupVodPopularAllHolderFactory : AsyncViewHolderFactory() {

    override val layoutResId: Int = R.layout.item_vod_all

    override fun createBinding(view: View): ContentGroupVodBinding =
        ContentGroupVodBinding.bind(view)

    override fun createHolder(layout: FrameLayout): SecondaryItemViewHolder =
        SecondaryItemViewHolder(null, layout)
}

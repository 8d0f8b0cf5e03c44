/*
 * Tells AsyncViewHolderFactory how to build popular VOD items: it uses the same card_progress
 * layout as VodHolderFactory but produces a PopularVodViewHolder, the type PopularVodBinder casts
 * to.
 */
package gridpreview

import android.view.View
import android.widget.FrameLayout
import app.ui.binding.CardProgressBinding
import com.ixdezo.tv.R
import gridholders.PopularVodViewHolder
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory

class PopularVodHolderFactory :
    AsyncViewHolderFactory() {

    override val layoutResId: Int
        get() = R.layout.card_progress

    override fun createBinding(view: View) = CardProgressBinding.bind(view)

    override fun createHolder(layout: FrameLayout) = PopularVodViewHolder(null, layout)
}

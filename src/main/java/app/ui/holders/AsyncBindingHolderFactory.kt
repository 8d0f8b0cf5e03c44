/*
 * Gives the async holder base the video card layout, a binding over the inflated view, and a video
 * card holder wrapping the frame layout.
 */
package app.ui.holders

import android.view.View
import android.widget.FrameLayout
import app.promo.stylist.VideoCardViewHolder
import app.ui.binding.VideoCardBinding
import com.ixdezo.tv.R
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory

class AsyncBindingHolderFactory: AsyncViewHolderFactory() {

    override val layoutResId: Int = R.layout.video_card

    override fun createBinding(view: View): VideoCardBinding = VideoCardBinding.bind(view)

    override fun createHolder(layout: FrameLayout) = VideoCardViewHolder(null, layout)
}

/*
 * Supplies the caption row layout id, a binding factory and a holder builder to
 * AsyncViewHolderFactory for season grid items.
 */
package grid.season

import android.view.View
import android.widget.FrameLayout
import app.ui.binding.CaptionRowBinding
import com.ixdezo.tv.R
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory
import tv.ui.holder.ContentViewHolder

class SeasonGridHolderFactory : AsyncViewHolderFactory() {

    override val layoutResId = R.layout.caption_row

    override fun createBinding(view: View): CaptionRowBinding = CaptionRowBinding.bind(view)

    /**
     * The holder is built with a null binding and the given FrameLayout as its root view.
     */
    override fun createHolder(layout: FrameLayout): ContentViewHolder =
        ContentViewHolder(
            binding = null,
            rootView = layout
        )

}

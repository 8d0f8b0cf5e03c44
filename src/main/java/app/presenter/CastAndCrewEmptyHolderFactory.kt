/*
 * Async view holder factory for the empty cast-and-crew entry: it supplies the
 * cast_and_crew_empty_item layout, binds the inflated view as a CastAndCrewEmptyItemBinding, and
 * wraps the container in a ComposeViewHolder.
 */
package app.presenter

import android.view.View
import android.widget.FrameLayout
import com.ixdezo.tv.R
import ui.binding.CastAndCrewEmptyItemBinding
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory
import ui.holder.view.ComposeViewHolder

class CastAndCrewEmptyHolderFactory : AsyncViewHolderFactory() {
    /**
     * Read once into a field; layoutResId returns this same id on every access.
     */
    private val layoutId: Int = R.layout.cast_and_crew_empty_item
    override val layoutResId: Int get() = layoutId

    override fun createBinding(view: View): CastAndCrewEmptyItemBinding = CastAndCrewEmptyItemBinding.bind(view)

    override fun createHolder(layout: FrameLayout): ComposeViewHolder = ComposeViewHolder(null, layout)
}

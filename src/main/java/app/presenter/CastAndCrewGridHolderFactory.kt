/*
 * Async view holder factory for cast-and-crew grid entries: it supplies the
 * cast_and_crew_grid_item layout, binds the inflated view as a CastAndCrewGridItemBinding, and
 * wraps the container in a plain ViewHolder.
 */
package app.presenter

import android.view.View
import android.widget.FrameLayout
import app.ui.binding.CastAndCrewGridItemBinding
import com.ixdezo.tv.R
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory
import ui.holder.view.ViewHolder

class CastAndCrewGridHolderFactory : AsyncViewHolderFactory() {
    private val layoutId: Int = R.layout.cast_and_crew_grid_item
    override val layoutResId: Int get() = layoutId

    override fun createBinding(view: View): CastAndCrewGridItemBinding = CastAndCrewGridItemBinding.bind(view)

    /**
     * Returns the ViewHolder type that CastAndCrewGridPresenter casts its holder to when binding.
     */
    override fun createHolder(layout: FrameLayout): ViewHolder = ViewHolder(null, layout)
}

/*
 * Describes to the async factory base how to build a blank row: the blank_row layout, its view
 * binding, and a RootViewHolder that wraps the given frame.
 */
package app.tv.blankrow

import android.view.View
import android.widget.FrameLayout
import app.ui.binding.BlankRowBinding
import com.ixdezo.tv.R
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory
import ui.view.RootViewHolder

class BlankRowFactory : AsyncViewHolderFactory() {
    override val layoutResId = R.layout.blank_row

    override fun createBinding(view: View) = BlankRowBinding.bind(view)

    override fun createHolder(layout: FrameLayout) = RootViewHolder(null, layout)
}

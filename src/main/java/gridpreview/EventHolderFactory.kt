/*
 * Tells AsyncViewHolderFactory how to build event items: it names the event_item layout, binds it
 * to EventItemBinding and wraps the result in the RootViewHost that SportEventBinder casts to.
 */
package gridpreview

import android.view.View
import android.widget.FrameLayout
import com.ixdezo.tv.R
import binding.EventItemBinding
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory
import ui.view2.RootViewHost

class EventHolderFactory : AsyncViewHolderFactory() {
    override val layoutResId: Int
        get() = R.layout.event_item

    override fun createBinding(view: View) = EventItemBinding.bind(view)

    override fun createHolder(layout: FrameLayout) = RootViewHost(null, layout)
}

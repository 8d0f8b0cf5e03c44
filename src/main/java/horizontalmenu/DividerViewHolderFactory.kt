package horizontalmenu

import android.view.View
import android.widget.FrameLayout
import com.ixdezo.tv.R
import app.ui.binding.DividerItemBinding
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory
import epg.viewholder.SecondaryViewHolder

/**
 * Yields SecondaryViewHolder, the type DividerPresenter casts to; that presenter never reads the
 * DividerItemBinding.
 */
class DividerViewHolderFactory : AsyncViewHolderFactory() {

    override val layoutResId: Int = R.layout.divider_item

    override fun createBinding(view: View): DividerItemBinding {
        return DividerItemBinding.bind(view)
    }

    override fun createHolder(layout: FrameLayout): SecondaryViewHolder {
        // The divider takes no focus (its click listener would make it focusable): the row's focus steps past it.
        return SecondaryViewHolder(null, layout.apply { isFocusable = false })
    }
}

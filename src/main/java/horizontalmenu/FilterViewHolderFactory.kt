/*
 * Inflates menu_item, binds it with MenuItemBinding and wraps it in a TertiaryViewHolder, the pair
 * FilterPresenter expects.
 */
package horizontalmenu

import android.view.View
import android.widget.FrameLayout
import com.ixdezo.tv.R
import app.ui.binding.MenuItemBinding
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory
import epg.viewholder.TertiaryViewHolder

class FilterViewHolderFactory : AsyncViewHolderFactory() {

    override val layoutResId: Int = R.layout.menu_item

    override fun createBinding(view: View): MenuItemBinding {
        return MenuItemBinding.bind(view)
    }

    /**
     * Changing this holder type breaks the TertiaryViewHolder cast in FilterPresenter.
     */
    override fun createHolder(layout: FrameLayout): TertiaryViewHolder {
        return TertiaryViewHolder(null, layout)
    }

}

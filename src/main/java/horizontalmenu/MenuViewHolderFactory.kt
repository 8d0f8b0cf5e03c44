/*
 * Inflates menu_item, binds it with MenuItemBinding and wraps it in a PrimaryViewHolder, the pair
 * MenuPresenter expects.
 */
package horizontalmenu

import android.view.View
import android.widget.FrameLayout
import com.ixdezo.tv.R
import app.ui.binding.MenuItemBinding
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory
import epg.viewholder.PrimaryViewHolder

class MenuViewHolderFactory : AsyncViewHolderFactory() {

    override val layoutResId: Int = R.layout.menu_item

    override fun createBinding(view: View): MenuItemBinding {
        return MenuItemBinding.bind(view)
    }

    /**
     * Changing this holder type breaks the PrimaryViewHolder cast in MenuPresenter.
     */
    override fun createHolder(layout: FrameLayout): PrimaryViewHolder {
        return PrimaryViewHolder(null, layout)
    }
}

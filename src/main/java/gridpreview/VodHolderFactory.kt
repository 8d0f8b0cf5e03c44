/*
 * Tells AsyncViewHolderFactory how to build VOD items: it shares the card_progress layout and
 * binding with the popular VOD factory but creates the VodViewHolder that VodBinder casts to.
 */
package gridpreview

import android.view.View
import android.widget.FrameLayout
import app.ui.binding.CardProgressBinding
import com.ixdezo.tv.R
import gridholders.VodViewHolder
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory

class VodHolderFactory : AsyncViewHolderFactory() {

    override val layoutResId: Int
        get() = R.layout.card_progress

    override fun createBinding(view: View) = CardProgressBinding.bind(view)

    override fun createHolder(layout: FrameLayout) = VodViewHolder(null, layout)
}

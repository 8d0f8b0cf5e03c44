/*
 * Describes how promo-zone rows are built for asynchronous inflation: the content_promocode
 * layout, full-width wrap-content frame params, a ContentBinding2 over the view and a
 * RootLayoutHolder around the frame.
 */
package app.ui.promozone

import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.tv.holder.RootLayoutHolder
import app.ui.binding.ContentBinding2
import com.ixdezo.tv.R
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory

class PromoZoneViewHolderFactory : AsyncViewHolderFactory() {

    override val layoutResId: Int = R.layout.content_promocode

    override fun createLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * The placeholder is zero-sized, ignoring the parent's dimensions.
     */
    override fun getPlaceholderSize(parent: ViewGroup): Size {
        return Size(0, 0)
    }

    override fun createBinding(view: View) = ContentBinding2.bind(view)

    override fun createHolder(layout: FrameLayout) = RootLayoutHolder(null, layout)
}

/*
 * Creates asset-info row holders asynchronously: it inflates item_asset_info at full width with
 * wrapped height, reserves a placeholder as wide as the parent and 200 high, binds the view, and
 * wraps the frame without a keypad binding.
 */
package assetinfo.adapter

import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixdezo.tv.R
import databinding.AssetInfoBinding
import tv.item.holders.ChannelItemViewHolder
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory

class AssetInfoViewHolderFactory : AsyncViewHolderFactory() {
    override val layoutResId: Int = R.layout.item_asset_info

    override fun createLayoutParams() = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    override fun getPlaceholderSize(parent: ViewGroup) = Size(parent.measuredWidth, 200)

    override fun createBinding(view: View) = AssetInfoBinding.bind(view)

    override fun createHolder(layout: FrameLayout) =
        ChannelItemViewHolder(keypadBinding = null, rootView = layout)
}

/*
 * Creates content-group holders: inflates item_content_group, binds it as a ContentGroupBinding
 * and wraps the layout in the ContentGroupItemHolder that the empty-preview binder casts to.
 */
package presenter2

import android.view.View
import android.widget.FrameLayout
import com.ixdezo.tv.R
import contentgroup.ContentGroupBinding
import holder.ContentGroupItemHolder
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory

class ContentGroupHolderFactory : AsyncViewHolderFactory() {
    override val layoutResId: Int = R.layout.item_content_group

    override fun createBinding(view: View): ContentGroupBinding = ContentGroupBinding.bind(view)

    override fun createHolder(layout: FrameLayout): ContentGroupItemHolder = ContentGroupItemHolder(binding = null, layout)
}

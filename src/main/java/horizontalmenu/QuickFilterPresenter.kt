/*
 * Binds quick filter chips: canHandle accepts QuickFilterPreview, bindPreview casts and forwards,
 * and bindQuickFilter shows the filter's display name without an icon and marks the selected state
 * through the row's background.
 */
package horizontalmenu

import androidx.core.content.ContextCompat
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import app.ui.binding.MenuItemBinding
import extensions.setVisible
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import epg.viewholder.QuaternaryViewHolder
import widget.ViewHolderFactory

class QuickFilterPresenter(
    factory: ViewHolderFactory
): PreviewPresenter(factory) {

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is HorizontalMenuPreview.ContentPreview.QuickFilterPreview
    }

    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        // Needs a QuaternaryViewHolder from QuickFilterViewHolderFactory; any other holder throws
        // on the cast.
        bindQuickFilter(preview as HorizontalMenuPreview.ContentPreview.QuickFilterPreview, holder as QuaternaryViewHolder, position)
    }

    fun bindQuickFilter(
        item: HorizontalMenuPreview.ContentPreview.QuickFilterPreview,
        holder: QuaternaryViewHolder,
        position: Int
    ) {
        val binding = holder.owner as? MenuItemBinding ?: return
        binding.menuItemIcon.setVisible(false)
        binding.menuItemText.setText(item.quickFilter.displayName)
        // Both branches replace the background, so a reused row never keeps an earlier selection:
        // selected uses the shape drawable, unselected a flat nsi_mono_60 color.
        if (item.selected) {
            binding.root.background = ContextCompat.getDrawable(binding.root.context, R.drawable.selected_quick_filter_shape)
        } else {
            binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.nsi_mono_60))
        }
    }
}

/*
 * Binds the menu row's content entries. A filter entry takes its own name, and every other entry
 * takes its description's title. An icon appears only when one is given.
 */
package presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import com.ixdezo.tv.ui.view.preview.horisontalMenu.HorizontalMenuItemPreview

/** The menu row's content entries (search, filters, sorting, quick filters): title and icon. */
class MenuContentPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        Presenter.ViewHolder(HorizontalMenuItemPreview(parent.context))

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // Any other item type ends the bind with an IllegalStateException.
        val preview = item as? HorizontalMenuPreview.ContentPreview
            ?: error("Incorrect item type MenuContentPresenter")
        val view = viewHolder.view as HorizontalMenuItemPreview
        val info = preview.menuItemInfo
        // Only a FilterPreview overrides the title, with its name.
        view.setTitle(if (preview is HorizontalMenuPreview.ContentPreview.FilterPreview) preview.name else info.itemDescription.title)
        // An icon of -1 means none. In that case the icon is disabled and setIcon is skipped, so
        // no invalid resource id is loaded.
        view.setIconEnabled(info.icon != -1)
        if (info.icon != -1) view.setIcon(info.icon)
        // Focus drives the focused look.
        view.setOnFocusChangeListener { _, hasFocus -> view.setFocusedState(hasFocus) }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}
}

/*
 * Binds horizontal menu items to HorizontalMenuItemPreview views; the item must be a MenuPreview,
 * and its inner menu item decides how the title and icon are set. Anonymous-profile and
 * content-area-with-icon items show their header name and the icon from the menu item info. Plain
 * menu items show the content area label with the icon disabled, and other kinds get only the
 * shared steps. Every bind sets a transparent background and a focus listener that passes focus to
 * the view's focused state.
 */
package id

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.MenuItemInfo
import com.ixdezo.tv.ui.view.preview.horisontalMenu.HorizontalMenuItemPreview
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview

class MenuItemPresenter : Presenter() {
	override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
		// Anything but a MenuPreview throws IllegalStateException.
		val itemData = item as? HorizontalMenuPreview.MenuPreview
			?: throw IllegalStateException("Incorrect item type GalleryCategoryPreview")

		val view = viewHolder.view as HorizontalMenuItemPreview
		val menuItemPreview = itemData.menuItem

		// Unsupported kinds set no title or icon, and since unbinding resets nothing, a reused
		// view keeps its earlier ones.
		when (menuItemPreview) {
			is MenuItemPreview.AnonymousProfilePreview -> {
				bindAnonymousProfilePreview(menuItemPreview, itemData.menuItemInfo, view)
			}

			is MenuItemPreview.MenuPreview -> {
				bindMenuPreview(menuItemPreview, view)
			}

			is MenuItemPreview.ContentAreaWithIconPreview -> {
				bindContentAreaWithIconPreview(menuItemPreview, itemData.menuItemInfo, view)
			}

			else -> {
				// Not supported menuItemPreview
			}
		}

		view.setBackgroundColor(
			ContextCompat.getColor(view.context, android.R.color.transparent)
		)
		// Setting the listener on each bind replaces the previous one, so a reused view holds a
		// single listener.
		view.setOnFocusChangeListener { v, hasFocus ->
			onItemFocusChanged(view, v, hasFocus)
		}
	}

	private fun bindAnonymousProfilePreview(
		menuItemPreview: MenuItemPreview.AnonymousProfilePreview,
		menuItemInfo: MenuItemInfo,
		view: HorizontalMenuItemPreview
	) {
		view.setTitle(menuItemPreview.headerName)
		view.setIcon(menuItemInfo.icon)
		view.setIconEnabled(true)
	}

	private fun bindMenuPreview(
		menuItemPreview: MenuItemPreview.MenuPreview,
		view: HorizontalMenuItemPreview
	) {
		view.setTitle(menuItemPreview.contentArea.label)
		view.setIconEnabled(false)
	}

	private fun bindContentAreaWithIconPreview(
		menuItemPreview: MenuItemPreview.ContentAreaWithIconPreview,
		menuItemInfo: MenuItemInfo,
		view: HorizontalMenuItemPreview
	) {
		view.setTitle(menuItemPreview.headerName)
		view.setIcon(menuItemInfo.icon)
		view.setIconEnabled(true)
	}

	private fun onItemFocusChanged(
		view: HorizontalMenuItemPreview,
		v: View,
		hasFocus: Boolean
	) {
		// Only the bound view's focus state is updated; v is the same view the listener was set
		// on.
		view.setFocusedState(hasFocus)
	}

	override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder = Presenter.ViewHolder(
		HorizontalMenuItemPreview(parent.context)
	)

	override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
		// do nothing
	}

}

/*
 * Keeps the row header showing the title and subtitle of the current content preview. It rebinds
 * the header when the overridden y is called with selected set, and after left or right key
 * releases. The last content preview seen is remembered, so a holder whose h() gives no
 * ContentPreview still shows the previous header.
 */
package id

import android.view.KeyEvent
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.RowPresenter
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import app.presenters.ComponentBase

class ContentMenuPresenter() : ComponentBase(0) {

	private var lastContentPreview: HorizontalMenuPreview.ContentPreview? = null

	override val keyHandler: ((RowPresenter.ViewHolder, KeyEvent) -> Unit) = { holder, key ->
		handleKeyEvent(holder, key)
	}

	override fun y(holder: RowPresenter.ViewHolder?, selected: Boolean) {
		super.y(holder, selected)
		if (selected) {
			holder?.let { bindPreviewHeader(holder) }
		}
	}

	private fun bindPreviewHeader(holder: RowPresenter.ViewHolder) {
		// Falls back to the remembered preview; if neither exists, nothing is bound.
		val itemData = (holder.h() as? HorizontalMenuPreview.ContentPreview)
			?: lastContentPreview
		itemData?.let {
			lastContentPreview = itemData
			val header = HeaderItem(itemData.menuItemInfo.itemDescription.title)
			header.e(itemData.menuItemInfo.itemDescription.subtitle)
			val headerViewHolder = holder.headerViewHolder
			// Header holders from any other presenter are left unchanged.
			if (headerViewHolder is HeaderPresenter.HeaderViewHolder) {
				headerViewHolder.bindHeader(header)
			}
		}
	}

	private fun handleKeyEvent(holder: RowPresenter.ViewHolder, key: KeyEvent) {
		// The inherited handler runs before the header refresh, so base key handling is kept.
		super.keyHandler?.invoke(holder, key)
		// Acts on key release only, not on press or repeat.
		if (key.action == KeyEvent.ACTION_UP) {
			when (key.keyCode) {
				KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
					bindPreviewHeader(holder)
				}
			}
		}
	}
}

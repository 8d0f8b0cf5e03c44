/*
 * Drives the menu row of the horizontal menu. A DPAD_DOWN press scrolls the row's grid to the
 * start, and a DPAD_UP release scrolls it to the end. A left or right release rebinds the header
 * with the menu preview's title and subtitle. The overridden x always scrolls to the end, and the
 * overridden y rebinds the header when selected. The last MenuPreview seen is kept, so the header
 * can still be filled when h() gives something else.
 */
package id

import android.view.KeyEvent
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import com.ixdezo.tv.util.extension.scrollToEnd
import com.ixdezo.tv.util.extension.scrollToStart
import app.presenters.ComponentBase

class MenuRowPresenter : ComponentBase(0) {

	private var lastMenuPreview: HorizontalMenuPreview.MenuPreview? = null

	override val keyHandler: ((RowPresenter.ViewHolder, KeyEvent) -> Unit) = { holder, key ->
		handleKeyEvent(holder, key)
	}

	private fun handleKeyEvent(holder: RowPresenter.ViewHolder, key: KeyEvent) {
		// The base handler runs before any scrolling or header change.
		super.keyHandler?.invoke(holder, key)
		// Down acts on press, while up and the sideways keys act on release; other keys reach only
		// the base handler.
		if (key.action == KeyEvent.ACTION_DOWN) {
			when (key.keyCode) {
				KeyEvent.KEYCODE_DPAD_DOWN -> {
					scrollRowToStart(holder)
				}
			}
		} else if (key.action == KeyEvent.ACTION_UP) {
			when (key.keyCode) {
				KeyEvent.KEYCODE_DPAD_UP -> {
					scrollRowToEnd(holder)
				}
				KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
					bindMenuHeader(holder)
				}
			}
		}
	}

	/**
	 * Scrolls to the end whatever the selected flag is; the cast throws if holder is null or is
	 * not a ListRowPresenter holder.
	 */
	override fun x(holder: RowPresenter.ViewHolder?, selected: Boolean) {
		super.x(holder, selected)
		(holder as ListRowPresenter.ViewHolder)
			.gridView?.let { recyclerView ->
				recyclerView.scrollToEnd()
			}
	}

	override fun y(holder: RowPresenter.ViewHolder?, selected: Boolean) {
		super.y(holder, selected)
		if (selected) {
			holder?.let { bindMenuHeader(holder) }
		}
	}

	/**
	 * A null grid view makes this a no-op, and a holder that is not a ListRowPresenter holder
	 * makes the cast throw; the same holds for scrollRowToStart.
	 */
	private fun scrollRowToEnd(holder: RowPresenter.ViewHolder) {
		(holder as ListRowPresenter.ViewHolder)
			.gridView?.let { recyclerView ->
				recyclerView.scrollToEnd()
			}
	}

	private fun scrollRowToStart(holder: RowPresenter.ViewHolder) {
		(holder as ListRowPresenter.ViewHolder)
			.gridView?.let { recyclerView ->
				recyclerView.scrollToStart()
			}
	}

	private fun bindMenuHeader(holder: RowPresenter.ViewHolder) {
		// Falls back to the remembered preview, so a holder without a MenuPreview reuses the
		// previous header text; only HeaderPresenter holders are updated.
		val itemData = (holder.h() as? HorizontalMenuPreview.MenuPreview)
			?: lastMenuPreview
		itemData?.let {
			lastMenuPreview = itemData
			val header = HeaderItem(itemData.menuItemInfo.itemDescription.title)
			header.e(itemData.menuItemInfo.itemDescription.subtitle)
			val headerViewHolder = holder.headerViewHolder
			if (headerViewHolder is HeaderPresenter.HeaderViewHolder) {
				headerViewHolder.bindHeader(header)
			}
		}
	}
}

/*
 * Presents divider entries in the horizontal menu as a HorizontalMenuDividerPreview with a
 * transparent background.
 */
package id

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import com.ixdezo.tv.ui.view.preview.horisontalMenu.HorizontalMenuDividerPreview

class DividerPresenter : Presenter() {
	override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
		// Any item other than a DividerPreview throws IllegalStateException before the view is
		// touched.
		val itemData = item as? HorizontalMenuPreview.DividerPreview
			?: throw IllegalStateException("Incorrect item type GalleryCategoryPreview")

		// The cast holds because onCreateViewHolder always creates this view type.
		val view = viewHolder.view as HorizontalMenuDividerPreview
		view.setBackgroundColor(
			ContextCompat.getColor(view.context, android.R.color.transparent)
		)
	}

	override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder = Presenter.ViewHolder(
		HorizontalMenuDividerPreview(parent.context)
	)

	override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
		// do nothing
	}
}

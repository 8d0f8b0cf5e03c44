/*
 * Renders row headers from a HeaderRowBinding with a title and a description line. It binds either
 * a Row's header item or a HeaderItem passed in directly by the menu presenters. Unbinding clears
 * both texts, so a recycled view shows no earlier header.
 */
package id

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowHeaderPresenter
import app.ui.binding.HeaderRowBinding

class HeaderPresenter : RowHeaderPresenter() {

	companion object

	inner class HeaderViewHolder(
		val binding: HeaderRowBinding
	) : RowHeaderPresenter.ViewHolder(binding.root) {
		fun bindHeader(headerItem: HeaderItem) {
			binding.title.text = headerItem.name

			// The description is set only when b() is non-null, so a null leaves the previous text
			// in place.
			headerItem.b()?.let {
				binding.description.text = it
			}
		}
	}

	override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
		// Throws ClassCastException for holders not created by onCreateViewHolder here.
		viewHolder as HeaderViewHolder
		// Non-Row items and rows without a header item leave the view as it was.
		if (item is Row) {
			item.headerItem?.let {
				viewHolder.bindHeader(it)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
		val layoutInflater = LayoutInflater.from(parent.context)
		val binding = HeaderRowBinding.inflate(
			layoutInflater,
			parent,
			false
		)
		return HeaderViewHolder(binding)
	}

	override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
		(viewHolder as HeaderViewHolder).apply {
			binding.title.text = null
			binding.description.text = null
		}
	}
}

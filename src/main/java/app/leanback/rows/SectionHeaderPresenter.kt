/*
 * A row header presenter that shows the header name of the row. It hides the whole header view
 * when the item is not a Row or has no header item. Unbind clears the title text.
 */
package app.leanback.rows

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowHeaderPresenter
import databinding.RowHeaderBinding

class SectionHeaderPresenter : RowHeaderPresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val layout = RowHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return SectionHeaderViewHolder(layout)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // Throws for any holder not made by this presenter's onCreateViewHolder.
        viewHolder as SectionHeaderViewHolder

        if (item is Row && item.headerItem != null) {
            // VISIBLE is set again on each bind because a recycled view may still be GONE from a
            // row that had no header.
            viewHolder.view.visibility = View.VISIBLE
            viewHolder.layout.headerTitle.text = item.headerItem.name
        } else {
            viewHolder.view.visibility = View.GONE
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        viewHolder as SectionHeaderViewHolder
        viewHolder.layout.headerTitle.text = null
    }

    inner class SectionHeaderViewHolder(val layout: RowHeaderBinding) : RowHeaderPresenter.ViewHolder(layout.root)
}

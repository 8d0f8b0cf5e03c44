/*
 * Binds row headers that show either a title alone or an icon with a subtitle. The header item's
 * id decides which form is used.
 */
package tv.ui.presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowHeaderPresenter
import app.ui.binding.ImageTextItemBinding2

class ContentGroupPresenter : RowHeaderPresenter() {
    inner class GroupViewHolder(val binding: ImageTextItemBinding2) : RowHeaderPresenter.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val binding = ImageTextItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        val holder = viewHolder as GroupViewHolder
        val row = item as Row
        // A row without a header item keeps whatever an earlier bind put into the reused view.
        if (row.headerItem == null) {
            return
        }

        // Header id 2 shows the icon with the name as subtitle, any other shows the name as title
        if (row.headerItem.id == 2L) {
            // iconView gets no image here, only its visibility.
            val binding = holder.binding
            binding.subtitleView.text = row.headerItem.name
            binding.titleView.visibility = View.GONE
            binding.iconView.visibility =  View.VISIBLE
            binding.subtitleView.visibility =  View.VISIBLE
        }else{
            // Both branches set all three visibilities because holders are reused. For example, a
            // header with id 5 and name News shows News in titleView and hides the icon and
            // subtitle, which undoes an earlier bind with id 2.
            val binding = holder.binding
            binding.titleView.text = row.headerItem.name
            binding.iconView.visibility =  View.GONE
            binding.subtitleView.visibility =  View.GONE
            binding.titleView.visibility = View.VISIBLE
        }
    }

    companion object
}

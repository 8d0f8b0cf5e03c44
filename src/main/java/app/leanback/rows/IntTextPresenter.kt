/*
 * Shows the string resource of a TextResItem in a text row. Bind resolves the resource id through
 * the view's context. Unbind clears the text, so a recycled view shows no stale string.
 */
package app.leanback.rows

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import databinding.TextRowBinding
import items.TextResItem

class IntTextPresenter : Presenter() {

    override fun onCreateViewHolder(group: ViewGroup?): Presenter.ViewHolder {
        val binding = TextRowBinding.inflate(
            LayoutInflater.from(group?.context),
            group,
            false
        )

        return IntTextViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // Any other holder or item type is ignored, and the view keeps whatever text it already
        // had.
        if (viewHolder !is IntTextViewHolder || item !is TextResItem) return

        val binding = viewHolder.binding
        val context = binding.root.context

        // A null textRes sets the text to null, which blanks the row.
        binding.textView.text = item.textRes?.let {
            context.resources.getString(it)
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
        val view = viewHolder?.view
        view?.let {
            val binding = TextRowBinding.bind(it)
            binding.textView.text = null
        }
    }

    inner class IntTextViewHolder(val binding: TextRowBinding) : Presenter.ViewHolder(binding.root)
}

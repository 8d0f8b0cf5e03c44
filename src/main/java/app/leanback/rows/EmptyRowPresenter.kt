/*
 * A Leanback presenter for a placeholder row. It inflates EmptyRowBinding without attaching it to
 * the parent and leaves bind and unbind empty, so every item shows the same unchanged view
 * whatever its value.
 */
package app.leanback.rows

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import databinding.EmptyRowBinding

class EmptyRowPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val layout = EmptyRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return EmptyRowViewHolder(layout)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {}

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}

    inner class EmptyRowViewHolder(private val layout: EmptyRowBinding) : Presenter.ViewHolder(layout.root)
}

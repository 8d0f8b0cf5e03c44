/*
 * Presents subscription detail tabs as FocusHolder views. Each holder's focus callback casts the
 * value it receives to TabItem and forwards it to onTabFocusedCallback. Binding stores the TabItem
 * on the holder and sets the title text and selected state.
 */
package app.leanback.rows

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.ui.binding.FocusLayoutBinding
import com.ixdezo.tv.ui.profile.subscription.details.model.TabItem
import app.tv.focus2.FocusHolder

class TabPresenter(private val onTabFocusedCallback: (TabItem) -> Unit) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val binding = FocusLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return FocusHolder(binding).apply {
            // This is attached once, at creation. A value that is not a TabItem throws here.
            focusCallback = { notifyTabFocused(it as TabItem) }
        }
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // A non-tab item leaves the holder's stored item and title as they were.
        if (item !is TabItem) return

        viewHolder as FocusHolder
        viewHolder.item = item

        val context = viewHolder.view.context
        viewHolder.layout.tabTitle.text = item.label()
        viewHolder.layout.tabTitle.isSelected = item.isSelected()
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}

    private fun notifyTabFocused(tab: TabItem) {
        onTabFocusedCallback(tab)
    }
}

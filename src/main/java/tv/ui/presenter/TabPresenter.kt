/*
 * Shows tab items in a focus-aware layout and reports focus changes to the callback given at
 * construction. Each created FocusHolder gets a focus callback that casts the value it receives to
 * TabItem and passes it on. Binding stores the tab on the holder and sets its title and selected
 * state.
 */
package tv.ui.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.tv.focus2.FocusHolder
import app.ui.binding.FocusLayoutBinding
import com.ixdezo.tv.ui.profile.subscription.details.model.TabItem

class TabPresenter(
    private val onTabFocusedCallback: (TabItem) -> Unit,
) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val layout = FocusLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FocusHolder(layout).apply {
            // A value that is not a TabItem makes this cast throw ClassCastException.
            focusCallback = { notifyTabFocused(it as TabItem) }
        }
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // Null or non-tab items leave the holder untouched.
        val tab = item as? TabItem ?: return
        (viewHolder as FocusHolder).run {
            this.item = item
            layout.tabTitle.text = tab.label()
            // The selected flag mirrors the tab's own selection state, separately from focus.
            layout.tabTitle.isSelected = tab.isSelected()
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {

    }

    private fun notifyTabFocused(item: TabItem) {
        onTabFocusedCallback(item)
    }
}

/*
 * Rebuilds a vertical column of views from each list of pinned items the view model emits,
 * collected against the view's lifecycle owner. updatePinnedMenu only forwards to the view model's
 * refresh.
 */
package com.ixdezo.tv.ui.main.browser.menu.pinned_menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.MenuItemInfo
import com.ixdezo.tv.util.extension.observeFlowCreated

/** The menu pinned beside the home content: the profile entry, refreshed when the home asks. */
class PinnedMenuFragment : HiltPinnedMenuFragment() {
    private val viewModel by viewModels<MenuPinnedViewModel>()

    /**
     * The root is a plain vertical LinearLayout built in code, and onViewCreated casts the view
     * back to LinearLayout, so the two must stay in step.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getPinnedItems().observeFlowCreated(viewLifecycleOwner) { showItems(view as LinearLayout, it) }
    }

    private fun showItems(layout: LinearLayout, items: List<MenuItemInfo>) {
        // Clearing first makes each emission replace the rows; without it every update would
        // append a second copy.
        layout.removeAllViews()
        // An icon of -1 means no icon, so only the title view is added for that item.
        items.forEach { item ->
            if (item.icon != -1) layout.addView(ImageView(layout.context).apply { setImageResource(item.icon) })
            layout.addView(TextView(layout.context).apply { text = item.itemDescription.title })
        }
    }

    fun updatePinnedMenu() = viewModel.refresh()

    companion object {
        fun newInstance(): PinnedMenuFragment = PinnedMenuFragment()
    }
}

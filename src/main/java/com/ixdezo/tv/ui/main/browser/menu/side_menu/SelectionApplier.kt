/*
 * Marks one menu row as selected or not: a selected row takes focus and shows its highlight view,
 * while any other row has that view set to GONE.
 */
package com.ixdezo.tv.ui.main.browser.menu.side_menu

import android.view.View

class SelectionApplier(private val isSelected: Boolean) : SelectorApplier {
    override fun applySelection(focusLayout: View, selectedView: View) {
        if (isSelected)
            focusLayout.requestFocus()
        selectedView.visibility = if (isSelected) View.VISIBLE else View.GONE
    }
}

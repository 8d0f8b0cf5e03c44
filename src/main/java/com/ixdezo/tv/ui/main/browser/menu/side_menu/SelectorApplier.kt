package com.ixdezo.tv.ui.main.browser.menu.side_menu

import android.view.View

/**
 * Shows a side-menu item as selected or not: its focus layout and its selection marker.
 */
fun interface SelectorApplier {
    fun applySelection(focusLayout: View, selectedView: View)
}

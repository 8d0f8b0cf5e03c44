/*
 * A Leanback card that never takes focus or clicks itself and, when bound, shows either the logo
 * view for the main page or a back container labelled with the item's title, whose inner root
 * becomes the focusable target.
 */
package com.ixdezo.tv.ui.view.preview

import android.content.Context
import android.view.LayoutInflater
import androidx.leanback.widget.BaseCardView
import app.ui.binding.ContentBinding3
import extensions.visible
import ui.toolbar.ToolbarItem

class PreviewCardView(context: Context) : BaseCardView(context) {

    private val binding = ContentBinding3.inflate(LayoutInflater.from(context), this, true)

    init {
        isClickable = false
        isFocusable = false
        isFocusableInTouchMode = false
    }

    fun bind(item: ToolbarItem) {
        if (item.isMainPage) {
            showLogo()
        } else {
            showTitle(item)
        }
    }

    fun setHighlighted(selected: Boolean) {
        binding.iconLabel.icon.isSelected = selected
    }

    private fun showTitle(item: ToolbarItem) =
        with(binding.iconLabel) {
            toolbarBackContainer.visible(true)
            label.text = item.title
            // Focus and clicks move to the inner root here, because the card itself was made
            // non-interactive in init.
            root.isClickable = true
            root.isFocusable = true
            root.isFocusableInTouchMode = true
        }

    private fun showLogo() = binding.toolbarLogoView.visible(true)
}

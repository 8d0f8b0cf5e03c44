package com.ixdezo.tv.ui.view.preview.horisontalMenu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import app.ui.binding.MenuItemBinding

/** A horizontal menu entry: an optional icon and a title, dimmed while it does not have focus. */
class HorizontalMenuItemPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val binding = MenuItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isFocusable = true
        setFocusedState(false)
    }

    fun setTitle(title: String) {
        binding.menuItemText.text = title
    }

    fun setIcon(@DrawableRes icon: Int) {
        binding.menuItemIcon.setImageResource(icon)
    }

    fun setIconEnabled(enabled: Boolean) {
        binding.menuItemIcon.isVisible = enabled
    }

    fun setFocusedState(focused: Boolean) {
        isSelected = focused
        binding.menuItemText.alpha = if (focused) 1f else UNFOCUSED_ALPHA
    }

    private companion object {
        const val UNFOCUSED_ALPHA = 0.6f
    }
}

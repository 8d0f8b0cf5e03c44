/*
 * Placeholder card that inflates a blank layout and turns off clicking and focus, so it cannot be
 * selected and D-pad focus passes over it.
 */
package com.ixdezo.tv.ui.view.preview

import android.content.Context
import android.view.LayoutInflater
import androidx.leanback.widget.BaseCardView
import databinding.ItemUnclickableBlankPreviewBinding

class UnclickableBlankPreviewCard(context: Context) : BaseCardView(context) {
    private val binding: ItemUnclickableBlankPreviewBinding =
        ItemUnclickableBlankPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isClickable = false
        isFocusable = false
        isFocusableInTouchMode = false
    }
}

/*
 * Card that pairs a dots indicator with an action button, both driven by a PromozoneManager.
 * setupDotsIndicator sizes the dots from previewCount and starts a main-thread coroutine. For each
 * emitted state, that coroutine moves the current dot to the state's index and puts its title on
 * the button, until stopDotsUpdates cancels it.
 */
package com.ixdezo.tv.ui.view.preview

import android.content.Context
import android.view.LayoutInflater
import androidx.leanback.widget.BaseCardView
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager
import databinding.ItemDotsIndicatorWithButtonBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DotsIndicatorWithButtonPreview(
    context: Context,
    private val promozoneManager: PromozoneManager
) : BaseCardView(context) {
    private val binding: ItemDotsIndicatorWithButtonBinding =
        ItemDotsIndicatorWithButtonBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds the collecting coroutine from the latest setupDotsIndicator call. It is null until
     * setup runs, so calling stop first does nothing.
     */
    private var job: Job? = null

    init {
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun stopDotsUpdates() {
        job?.cancel()
    }

    fun setSelectedState(isSelected: Boolean) {
        // Root and button are flagged together so both views report the same selected state.
        binding.root.isSelected = isSelected
        binding.actionButton.isSelected = isSelected
    }

    fun setupDotsIndicator() {
        // The dot count is read once here; a later change in previewCount shows only after setup
        // runs again.
        binding.dotsIndicator.setDotCount(promozoneManager.previewCount)
        job = CoroutineScope(Dispatchers.Main).launch {
            promozoneManager.state.collect { state ->
                binding.dotsIndicator.setCurrentPosition(state.index)
                binding.actionButton.text = state.title
            }
        }
    }
}

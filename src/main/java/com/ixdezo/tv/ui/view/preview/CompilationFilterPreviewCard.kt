/*
 * CompilationPreviewCard that shows only a filter image. bind picks the image of a ContentGroup or
 * ContentArea filter and loads it into the filter image view with Glide.
 */
package com.ixdezo.tv.ui.view.preview

import android.content.Context
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.tv.ui.main.grid.adapters.preview.CompilationGridPreview
import databinding.ItemCompilationFilterPreviewBinding

class CompilationFilterPreviewCard(context: Context) : CompilationPreviewCard(context) {

    private val binding: ItemCompilationFilterPreviewBinding =
        ItemCompilationFilterPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
    }

    /**
     * A ContentGroup filter supplies its own image; otherwise a ContentArea filter supplies its
     * image; for any other filter type the model is null.
     */
    override fun bind(preview: CompilationGridPreview) {
        Glide
            .with(binding.root)
            .load((preview.filter as? QuickFilter.ContentGroup)?.image ?: (preview.filter as? QuickFilter.ContentArea)?.image)
            .into(binding.filterImage)
    }
}

/*
 * CompilationPreviewCard for the gallery filter layout. bind takes the image of a ContentGroup
 * filter, or failing that of a ContentArea filter, and loads it into the filter image with Glide.
 */
package com.ixdezo.tv.ui.view.preview

import android.content.Context
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.tv.ui.main.grid.adapters.preview.CompilationGridPreview
import databinding.ItemGalleryFilterPreviewBinding

class GalleryFilterPreviewCard(context: Context) : CompilationPreviewCard(context) {

    private val binding: ItemGalleryFilterPreviewBinding =
        ItemGalleryFilterPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
    }

    /**
     * For a ContentArea filter the first safe cast gives null, so the elvis branch supplies its
     * image; for any other filter type the model is null.
     */
    override fun bind(preview: CompilationGridPreview) {
        Glide
            .with(binding.root)
            .load((preview.filter as? QuickFilter.ContentGroup)?.image ?: (preview.filter as? QuickFilter.ContentArea)?.image)
            .into(binding.filterImage)
    }
}

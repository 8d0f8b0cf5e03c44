/*
 * Leanback card for a gallery category. bind resets the background and overlay to transparent,
 * loads the category image URL into the image view with Glide and sets the title.
 */
package com.ixdezo.tv.ui.view.preview

import android.content.Context
import android.view.LayoutInflater
import androidx.leanback.widget.BaseCardView
import com.bumptech.glide.Glide
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.preview.GridCategoryPreview
import compat.ColorCompat
import databinding.ItemGalleryCategoryPreviewBinding

class GalleryCategoryPreviewCard(context: Context) : BaseCardView(context) {

    private val binding: ItemGalleryCategoryPreviewBinding =
        ItemGalleryCategoryPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun bind(galleryCategoryPreview: GridCategoryPreview) {
        // Both colors are reapplied on every bind, so a reused card always starts from transparent
        // layers.
        binding.categoryBackground.setBackgroundColor(
            ColorCompat
                .getColor(binding.categoryBackground.context, android.R.color.transparent)
        )
        binding.categoryOverlay.setBackgroundColor(
            ColorCompat
                .getColor(binding.categoryOverlay.context, android.R.color.transparent)
        )
        // The request also receives img_channel_assets as a drawable resource before the target
        // image view is given.
        Glide.with(binding.root)
            .load(galleryCategoryPreview.imageUrl)
            .c()
            .d0(R.drawable.img_channel_assets)
            .into(binding.categoryImage)
        binding.categoryTitle.text = galleryCategoryPreview.title
    }
}

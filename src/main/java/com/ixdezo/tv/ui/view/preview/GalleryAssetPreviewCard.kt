/*
 * Gallery asset card built on BasePreviewCard. It maps the base class's logo, catch-up and
 * subtitle views onto its inflated layout and exposes that layout and some of its views to
 * callers. The subtitle is the same view that setContent writes to, so the base class's focus
 * marquee scrolls the content text.
 */
package com.ixdezo.tv.ui.view.preview

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ItemGalleryAssetPreviewBinding
import extensions.makeInvisible

class GalleryAssetPreviewCard(context: Context) : BasePreviewCard(context) {
    private val binding: ItemGalleryAssetPreviewBinding =
        ItemGalleryAssetPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    fun getLayout(): ItemGalleryAssetPreviewBinding = binding

    fun getLogo(): AppCompatImageView = binding.galleryAssetLogo
    fun getImageView(): AppCompatImageView = binding.galleryAssetPreview
    fun getRoot(): ConstraintLayout = binding.root
    fun hideAvailability() = binding.galleryAvailability.makeInvisible()

    fun setProgressValues(current: Int, total: Int) {
        binding.galleryAssetProgress.updateProgress(current, total)
    }

    fun setContent(content: String) {
        binding.galleryAssetSubtitle.text = content
    }

    fun setTitle(tittle: String) {
        binding.galleryAssetTitle.text = tittle
    }

    /**
     * These getters read the binding on each access, so the base class always reaches the views of
     * this card's inflated layout.
     */
    override val logoView: AppCompatImageView
        get() = binding.galleryAssetLogo

    override val catchUpView: AppCompatTextView
        get() = binding.catchupView

    override val subtitle: AppCompatTextView
        get() = binding.galleryAssetSubtitle

    /**
     * super is called first; the same flag is then passed to the selection listener, if one is
     * set.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        selectionListener?.invoke(selected)
    }
}

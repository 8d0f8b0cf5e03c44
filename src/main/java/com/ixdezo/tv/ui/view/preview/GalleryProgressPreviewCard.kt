/*
 * Card for an asset with watch progress, built on BasePreviewCard. It exposes its binding, which
 * setLayout can replace, along with accessors for its image, title and availability views.
 * updateProgress zeroes the progress bar when both time arguments are zero; otherwise it writes
 * the duration value only when that value lies in range.
 */
package com.ixdezo.tv.ui.view.preview

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import databinding.ItemGalleryProgressPreviewBinding
import extensions.applyText

class GalleryProgressPreviewCard(context: Context) : BasePreviewCard(context) {

    private var binding: ItemGalleryProgressPreviewBinding =
        ItemGalleryProgressPreviewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Assigned once from the binding inflated at construction.
     */
    override val logoView: AppCompatImageView = binding.galleryAssetLogo
    override val catchUpView: AppCompatTextView = binding.catchupView

    fun getLayout(): ItemGalleryProgressPreviewBinding = binding

    fun setLayout(layout: ItemGalleryProgressPreviewBinding) {
        binding = layout
    }

    fun getImageView(): AppCompatImageView = binding.galleryAssetPreview
    fun getTitle(): AppCompatTextView = binding.galleryAssetTitle
    fun getAvailability(): AppCompatTextView = binding.galleryAvailability

    /**
     * A getter, so it reads from whichever binding is current.
     */
    override val subtitle: AppCompatTextView
        get() = binding.galleryAssetSubtitle

    // Resets the bar when both times are zero, otherwise applies only values within range
    fun updateProgress(currentTime: Int, lengthTime: Int, duration: Int) {
        if (currentTime == NONE_VALUE && lengthTime == NONE_VALUE) {
            binding.galleryAssetProgress.setProgress(NONE_VALUE)
        } else if (duration in MIN_PROGRESS..<MAX_PROGRESS) {
            binding.galleryAssetProgress.setProgress(duration)
        }
    }

    fun setContent(content: String) {
        binding.galleryAssetSubtitle.applyText(content)
    }

    fun setTitle(tittle: String) {
        binding.galleryAssetTitle.text = tittle
    }

    /**
     * super is called first; the same flag is then passed to the selection listener, if one is
     * set.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        selectionListener?.invoke(selected)
    }

    /**
     * Zero marks the reset case; MAX_PROGRESS is exclusive in the range check, so 95 is the
     * highest value applied.
     */
    private companion object {
        private const val NONE_VALUE = 0
        private const val MIN_PROGRESS = 5
        private const val MAX_PROGRESS = 96
    }
}

/*
 * Abstract leanback card shared by the gallery asset and progress preview cards: subclasses supply
 * the logo, catch-up and subtitle views, and this class drives them. When the card gains focus,
 * the subtitle scrolls as a looping marquee; when it loses focus, the text is ellipsized at the
 * end. setCatchUp shows or hides the logo and catch-up views together and loads the given string
 * into the logo with Glide.
 */
package com.ixdezo.tv.ui.view.preview

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.leanback.widget.BaseCardView
import com.bumptech.glide.Glide
import com.ixdezo.tv.R
import com.ixdezo.tv.util.paletteTintListener
import extensions.hide
import extensions.show
import com.bumptech.glide.request.RequestOptions as GlideRequestOptions

abstract class BasePreviewCard(context: Context) : BaseCardView(context) {

    /**
     * Receives the new selected flag; subclasses invoke it from their setSelected overrides after
     * calling super.
     */
    protected var selectionListener: ((Boolean) -> Unit)? = null

    init {
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
    }

    abstract val logoView: AppCompatImageView
    abstract val catchUpView: AppCompatTextView
    abstract val subtitle: AppCompatTextView

    /**
     * Any running animation on the subtitle is cancelled first, so a fade-in does not keep going
     * after focus leaves.
     */
    private fun resetSubtitle() {
        subtitle.animation?.cancel()
        subtitle.setHorizontallyScrolling(false)
        subtitle.ellipsize = TextUtils.TruncateAt.END
    }

    private fun startMarquee() {
        subtitle.setHorizontallyScrolling(true)
        subtitle.ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 repeats the marquee indefinitely
        subtitle.marqueeRepeatLimit = -1
        subtitle.animate().alpha(1f).setDuration(200L).start()
    }

    /**
     * Returning false lets the framework skip the offscreen layer when the card is drawn with
     * alpha.
     */
    override fun hasOverlappingRendering(): Boolean = false

    /**
     * super runs first so BaseCardView updates its own focus state before the subtitle is
     * switched.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        when {
            gainFocus -> startMarquee()
            !gainFocus -> resetSubtitle()
        }
    }

    fun clearLogo() {
        logoView.setImageDrawable(null)
    }

    /**
     * Null, empty or whitespace-only input such as " " hides both views. Any other string becomes
     * the Glide model for the logo, with img_channel_assets set as the error drawable.
     */
    fun setCatchUp(hasCatchUp: String?) {
        if (hasCatchUp.isNullOrBlank()) {
            catchUpView.hide()
            logoView.hide()
        } else {
            catchUpView.show()
            logoView.show()
            val options = GlideRequestOptions()
                .error(R.drawable.img_channel_assets)
            Glide.with(logoView)
                .load(hasCatchUp)
                .apply(options)
                .L0(
                    paletteTintListener(logoView)
                ).into(logoView)
        }
    }
}

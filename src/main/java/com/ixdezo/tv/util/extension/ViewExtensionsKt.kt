/*
 * Extension helpers for views: visibility and alpha fades, focus-dependent text colors, seek bar
 * colors, corner-pinned image scaling, debounced clicks and a tooltip. A tooltip flows from a
 * button's focus listener into showTooltip, which inflates it into a ConstraintLayout parent,
 * waits for its first measured layout, places it above an anchor using calculateCenterOffset, and
 * reveals it after SHOW_VIEW_DELAY_MS through ShowViewRunnable. removeTooltip finds it again by
 * TOOLTIP_ID, and the focus listener calls it before showing another, so each focus change clears
 * the previous tooltip first.
 */
package com.ixdezo.tv.util.extension

import android.content.Context
import android.content.res.ColorStateList
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.ixdezo.tv.R
import com.ixdezo.tv.leanback.widget.AppSeekBar
import com.ixdezo.tv.ui.main.image_helper.ImageScaleState
import com.ixdezo.tv.ui.main.image_helper.ImageTranslationPosition
import com.ixdezo.tv.util.live.ProgressButtonView
import buttons.ButtonClickListener
import controlglue.PlaybackButton
import ui.util.ViewVisibilityUtils

/**
 * Default length in milliseconds for fadeIn, fadeOut and animateAlpha.
 */
@Suppress("MagicNumber")
private const val DURATION = 250L

/**
 * Sets text colors for the focused state and for all other states
 */
fun ProgressButtonView.setFocusedTextColor(@ColorInt focusedColor: Int, @ColorInt defaultColor: Int) {
    // A ColorStateList uses the first matching entry, so the focused state must come before the
    // empty set, which matches every state.
    val colorStateList = arrayOf(
        intArrayOf(android.R.attr.state_focused),
        intArrayOf()
    )
    val textColors = intArrayOf(
        focusedColor,
        defaultColor
    )
    val colorStateListFocused = ColorStateList(colorStateList, textColors)
    setTextColor(colorStateListFocused)
}

/**
 * Applies the app's color scheme to the seek bar.
 */
fun AppSeekBar.applySeekBarColors(context: Context) {
    setColors(
        ContextCompat.getColor(context, R.color.seek_bar_color),
        ContextCompat.getColor(context, R.color.selected_text_primary_white)
    )

    setProgressColor(ContextCompat.getColor(context, R.color.progress_color_100))
    setLiveMarketPaintColor(ContextCompat.getColor(context, R.color.seek_bar_red))

    setBackgroundColor(ContextCompat.getColor(context, R.color.default_card_view_menu_item_color))
    setSecondaryProgressColor(ContextCompat.getColor(context, R.color.secondaryProgressColor))
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.getDimensionPixelSize(dimension: Int): Int = context.resources.getDimensionPixelSize(dimension)

fun View.fadeIn(duration: Long = DURATION) {
    animateAlpha(1f, duration)
}

fun View.fadeOut(duration: Long = DURATION) {
    animateAlpha(0f, duration)
}

/**
 * The ViewPropertyAnimator starts on its own on the next frame, so no start call is needed.
 */
fun View.animateAlpha(alpha: Float, duration: Long = DURATION) {
    this.animate()
        ?.alpha(alpha)
        ?.setInterpolator(AccelerateDecelerateInterpolator())
        ?.setDuration(duration)
}

/**
 * removeTooltip looks the tooltip up by this id, so only a view carrying it can be removed.
 */
private const val TOOLTIP_ID = R.id.tooltip

/**
 * The parent must be a ConstraintLayout, because the layout listener casts the tooltip's params to
 * ConstraintLayout.LayoutParams.
 */
fun showTooltip(text: String, parentView: ViewGroup, centerViewId: Int, anchorViewId: Int) {
    val anchorView = parentView.findViewById<View>(anchorViewId)!!
    val offsetMargin = ViewVisibilityUtils.dpToPx(TOOLTIP_Y_OFFSET_DP.toFloat()).toInt()
    val tooltipLayout = LayoutInflater.from(parentView.context)
        .inflate(R.layout.cc_view_tooltip, parentView, false)!!

    tooltipLayout.findViewById<TextView>(R.id.current_from_text_view)!!.text = text

    tooltipLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Layout can run before the tooltip is measured; the listener stays registered until a
            // non-zero size is known.
            if (tooltipLayout.measuredWidth > 0 && tooltipLayout.measuredHeight > 0) {
                // Removed first so the layout caused by changing the params below does not run
                // this placement again.
                tooltipLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val params = tooltipLayout.layoutParams as ConstraintLayout.LayoutParams
                params.apply {
                    this.startToStart = anchorView.id
                    this.bottomToTop = anchorView.id

                    // The width is only known after layout, which is why the placement waits for
                    // this callback.
                    val tooltipWidth = tooltipLayout.width
                    val centerOffset = parentView.calculateCenterOffset(centerViewId, anchorViewId, tooltipWidth)
                    setMarginStart(centerOffset)
                    bottomMargin = offsetMargin
                    topMargin = 0
                    marginEnd = 0
                }
                tooltipLayout.layoutParams = params
                // Visibility is set to visible 50 ms later, after the new params have been laid
                // out.
                tooltipLayout.postDelayed(ShowViewRunnable(tooltipLayout), SHOW_VIEW_DELAY_MS)
            }
        }
    })

    // Adding the view triggers the layout pass that fires the listener above.
    parentView.addView(tooltipLayout)
}

/**
 * Returns a start margin relative to the anchor's left edge so the tooltip's middle lines up with
 * the center view's middle; e.g. center view at x=300 with width 100 gives centerX 350, anchor at
 * x=200 and tooltip width 80 gives 350 - 200 - 40 = 110.
 */
fun ViewGroup.calculateCenterOffset(centerViewId: Int, anchorViewId: Int, tooltipWidth: Int): Int {
    val centerView = findViewById<View>(centerViewId)!!
    val anchorView = findViewById<View>(anchorViewId)!!

    val centerLocation = IntArray(2)
    val anchorLocation = IntArray(2)
    centerView.getLocationOnScreen(centerLocation)
    anchorView.getLocationOnScreen(anchorLocation)

    val centerX = centerLocation[0] + centerView.width / 2
    val anchorX = anchorLocation[0]

    return centerX - anchorX - (tooltipWidth / 2)
}

/** The receiver forms the asset info adapter calls. */
@JvmName("showTooltipText")
fun String.showTooltip(parentView: ViewGroup, centerViewId: Int, anchorViewId: Int) = showTooltip(this, parentView, centerViewId, anchorViewId)

@JvmName("removeTooltipFrom")
fun View.removeTooltip() = removeTooltip(this)

fun removeTooltip(parentView: View) {
    // Nothing is removed unless the given view is itself a ConstraintLayout and a ConstraintLayout
    // with TOOLTIP_ID is found below it; one tooltip goes per call.
    parentView.findViewById<ConstraintLayout>(TOOLTIP_ID)?.let { (parentView as? ConstraintLayout)?.removeView(it) }
}

fun ViewBinding?.letIfPresent(block: ViewBinding.() -> Unit) {
    this?.let { block(it) }
}

/**
 * Width and height are read at call time, so before layout they are 0 and only scaling happens.
 */
fun View.animateImageScale(imageScaleState: ImageScaleState) {
    val width = this.width
    val height = this.height
    val scaleValue = imageScaleState.scaleValue

    val translationX: Float
    val translationY: Float
    when (imageScaleState.position) {
        ImageTranslationPosition.TOP_RIGHT -> {
            // With the pivot at the view's center, shifting by half the lost size keeps the named
            // corner in place; width 200 and scale 0.5 give 200 * 0.5 / 2 = 50 px to the right. A
            // scale above 1 flips the sign.
            translationX = (width * (1 - scaleValue)) / 2
            translationY = -(height * (1 - scaleValue)) / 2
        }

        ImageTranslationPosition.BOTTOM_RIGHT -> {
            translationX = (width * (1 - scaleValue)) / 2
            translationY = (height * (1 - scaleValue)) / 2
        }

        ImageTranslationPosition.TOP_LEFT -> {
            translationX = -(width * (1 - scaleValue)) / 2
            translationY = -(height * (1 - scaleValue)) / 2
        }

        ImageTranslationPosition.BOTTOM_LEFT -> {
            translationX = -(width * (1 - scaleValue)) / 2
            translationY = (height * (1 - scaleValue)) / 2
        }

        ImageTranslationPosition.CENTER -> {
            translationX = 0f
            translationY = 0f
        }
    }

    this.animate()
        .scaleX(scaleValue)
        .scaleY(scaleValue)
        .translationY(translationY)
        .translationX(translationX)
}

fun AppCompatButton.setBackgroundTint(@ColorInt color: Int) {
    this.backgroundTintList = ColorStateList.valueOf(color)
}

/**
 * Sets debounced click listener
 *
 * @param debounceMillis time in milliseconds between clicks
 * @param action action that will be triggered on click
 * */
fun View.setDebouncedClickListener(debounceMillis: Long = 1000, action: () -> Unit) {
    // Held per listener in the closure and starting at 0, so the first click always runs because
    // elapsed time since boot is larger than the window.
    var lastClickTime = 0L
    setOnClickListener {
        // Ignored clicks do not update the timer; with a 1000 ms window a click at 5000 runs, 5600
        // is dropped and 6100 runs.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceMillis) return@setOnClickListener
        action()
        // Stamped after the action returns, so the window counts from the end of the action.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}

/**
 * Sets button click action
 *
 * @param button playback button
 * @param listener click listener
 */
fun AppCompatButton.setButtonAction(button: PlaybackButton, listener: ButtonClickListener?) {
    // No debouncing here; with a null listener the click does nothing.
    setOnClickListener { listener?.onClick(button.id) }
}

/**
 * Sets button click action with the default debounce interval
 *
 * @param button playback button
 * @param listener click listener
 */
fun AppCompatButton.setButtonActionNoDebounce(button: PlaybackButton, listener: ButtonClickListener?) {
    // Clicks within the default 1000 ms of the last accepted click are dropped.
    setDebouncedClickListener {
        listener?.onClick(button.id)
    }
}

fun AppCompatButton.setFocusTooltipListener(
    playbackButton: PlaybackButton,
    parentView: ConstraintLayout,
    anchorViewId: Int,
    context: Context,
) {
    setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            // The focused background depends on whether the playback button is active.
            this.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (playbackButton.isActive) R.drawable.bg_grey_button_focused else R.drawable.bg_grey_button_focused_disabled
                )
            )
            // The old tooltip is cleared before another is shown; an empty button text shows none.
            removeTooltip(parentView)
            if (playbackButton.text.isNotEmpty()) {
                // The tooltip is centered over this button and placed above the given anchor view.
                showTooltip(playbackButton.text, parentView, this.id, anchorViewId)
            }
        } else {
            this.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_grey_button_unfocused
                )
            )
            removeTooltip(parentView)
        }
    }
}

/**
 * Same focused-first color order as setFocusedTextColor, applied to a button.
 */
fun AppCompatButton.setFocusTextColors(@ColorInt focusedColor: Int, @ColorInt defaultColor: Int) {
    val colorStateList = arrayOf(
        intArrayOf(android.R.attr.state_focused),
        intArrayOf()
    )
    val textColors = intArrayOf(
        focusedColor,
        defaultColor
    )
    val colorStateListFocused = ColorStateList(colorStateList, textColors)
    setTextColor(colorStateListFocused)
}

/**
 * Converted to pixels as the gap between the tooltip's bottom and the anchor's top.
 */
private const val TOOLTIP_Y_OFFSET_DP = 4
private const val SHOW_VIEW_DELAY_MS = 50L

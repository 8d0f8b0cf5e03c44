/*
 * Draws a TV button that swaps its label for a progress spinner while work runs. The constructor
 * wraps the context in a theme overlay, then bindViews inflates an inner Button and ProgressBar
 * and reads the label and enabled flag from styled attributes. setProgressButtonState sets the
 * spinner, clickability, label and icon together. The setClickable, setEnabled and
 * setOnClickListener overrides pass the container's settings on to the inner button.
 */
package com.ixdezo.tv.util.live

import theme.ThemeOverlayUtils
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.ixdezo.android.core.objects.PopcornText
import com.ixdezo.tv.R
import app.injection.AttributeIds
import tv.oneplusone.core.ui.tv.recycler.button.ProgressButtonState

class ProgressButtonView : FrameLayout {

    private lateinit var button: Button
    private lateinit var progressBar: ProgressBar
    /**
     * Starts as IDLE without running the IDLE branch, so the spinner's first visibility comes from
     * the layout.
     */
    private var progressState: ProgressButtonState = ProgressButtonState.IDLE
    private var text: String? = null
    private var buttonDrawable: Drawable? = null

    val buttonState: ProgressButtonState
        get() = progressState

    /**
     * defStyleAttr defaults to a fixed attribute id, and bindViews reuses it with the overlay
     * style when reading the view's attributes.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 2130969766,
    ) : super(ThemeOverlayUtils.wrapWithThemeOverlay(context, attrs, defStyleAttr, R.style.ThemeOverlay_ProgressButton), attrs, defStyleAttr) {
        // the view's own (theme-wrapped) context, not the one passed in
        bindViews(this.context, attrs, defStyleAttr)
    }

    fun setButtonText(@StringRes resId: Int) {
        setButtonText(resources.getString(resId))
    }

    fun setPopcornText(popcornText: PopcornText) {
        // Uses the string resource from value() when it is non-null, otherwise falls back to
        // string().
        text = popcornText.value()?.let { resources.getString(it) } ?: popcornText.string()
        // The label is applied only while the spinner is hidden; otherwise it waits in text until
        // a non-progress state restores it.
        setTextVisibility(progressBar.visibility != View.VISIBLE)
    }

    fun setButtonText(text: String?) {
        this.text = text
        setTextVisibility(progressBar.visibility != View.VISIBLE)
    }

    fun setProgressButtonState(state: ProgressButtonState) {
        progressState = state
        when (state) {
            // Leaves isEnabled unchanged, so entering progress from DISABLED keeps the view
            // disabled.
            ProgressButtonState.IN_PROGRESS -> {
                progressBar.visibility = View.VISIBLE
                isClickable = false
                setTextVisibility(false)
                setButtonDrawableVisibility(false)
            }

            ProgressButtonState.DISABLED -> {
                progressBar.visibility = View.GONE
                isClickable = false
                isEnabled = false
                setTextVisibility(true)
                setButtonDrawableVisibility(true)
            }

            ProgressButtonState.IDLE -> {
                progressBar.visibility = View.GONE
                isClickable = true
                isEnabled = true
                setTextVisibility(true)
                setButtonDrawableVisibility(true)
            }
        }
    }

    /**
     * Passed on to the inner button, which is the view that actually takes clicks; setEnabled
     * below does the same for the enabled flag.
     */
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        button.isClickable = clickable
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        button.isEnabled = enabled
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        // Clicks on the inner button reach the listener only in IDLE, and the listener receives
        // the inner button as its view.
        button.setOnClickListener {
            if (progressState == ProgressButtonState.IDLE && listener != null) {
                listener.onClick(it)
            }
        }
    }

    fun setButtonBackgroundTintColor(@ColorInt color: Int) {
        button.backgroundTintList = ColorStateList.valueOf(color)
    }

    fun setTextColor(@ColorInt color: Int) {
        button.setTextColor(color)
    }

    fun setTextColor(colorStateList: ColorStateList) {
        button.setTextColor(colorStateList)
    }

    /**
     * Hiding blanks the shown label but keeps text, so showing it again restores the last value.
     */
    private fun setTextVisibility(visible: Boolean) {
        if (visible) {
            button.text = text
        } else {
            button.text = ""
        }
    }

    private fun setButtonDrawableVisibility(visible: Boolean) {
        val drawable = buttonDrawable
        if (drawable != null && visible) {
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        } else {
            // Clears all four compound drawables, also when no start drawable was captured.
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    private fun bindViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_progress_button, this, true)
        button = view.findViewById<Button>(R.id.button)!!
        progressBar = view.findViewById<ProgressBar>(R.id.progressBar)!!
        val attributes = context.obtainStyledAttributes(
            attrs,
            AttributeIds.PROGRESS_BUTTON_VIEW,
            defStyleAttr,
            R.style.ThemeOverlay_ProgressButton,
        )
        setOnFocusChangeListener { _, hasFocus -> handleFocusChange(hasFocus) }
        try {
            // Index 1 is read as the label and index 0 as the enabled flag, defaulting to true;
            // these positions must match the order of the attribute array.
            text = attributes.getString(1)
            isEnabled = attributes.getBoolean(0, true)
            // Keeps the start drawable from the inflated layout, or null if it has none, so state
            // changes can remove and restore it.
            buttonDrawable = button.compoundDrawablesRelative.takeIf { it.isNotEmpty() }?.get(0)
            button.text = text
        } finally {
            attributes.recycle()
        }
    }

    /**
     * Focus landing on the container is handed on to the inner button.
     */
    private fun handleFocusChange(hasFocus: Boolean) {
        if (hasFocus) {
            button.requestFocus()
        }
    }
}

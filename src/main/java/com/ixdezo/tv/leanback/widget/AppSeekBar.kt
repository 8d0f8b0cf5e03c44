package com.ixdezo.tv.leanback.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.SeekBar

/**
 * The player's seek bar: its thumb, progress and secondary progress take the app's colours, and a
 * live stream's edge is marked at the end of the secondary progress.
 */
class AppSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SeekBar(context, attrs) {
    private val liveMarkerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The live panel's record check: the live edge is marked only where the stream is recorded. */
    private var liveUIControlsHelper: livecontrols.LiveUiControlsHelper? = null

    fun setLiveUIControlsHelperContract(helper: livecontrols.LiveUiControlsHelper) {
        liveUIControlsHelper = helper
        invalidate()
    }

    /** The thumb's colour and the track's background tint. */
    fun setColors(thumbColor: Int, trackColor: Int) {
        thumbTintList = ColorStateList.valueOf(thumbColor)
        progressBackgroundTintList = ColorStateList.valueOf(trackColor)
    }

    fun setProgressColor(color: Int) {
        progressTintList = ColorStateList.valueOf(color)
    }

    fun setSecondaryProgressColor(color: Int) {
        secondaryProgressTintList = ColorStateList.valueOf(color)
    }

    fun setLiveMarketPaintColor(color: Int) {
        liveMarkerPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (max > 0 && secondaryProgress > 0 && liveUIControlsHelper?.isRecordEnabled() != false) {
            val x = paddingLeft + (width - paddingLeft - paddingRight) * secondaryProgress.toFloat() / max
            canvas.drawCircle(x, height / 2f, height / 6f, liveMarkerPaint)
        }
    }
}

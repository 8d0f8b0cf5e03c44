/*
 * Collects UI helpers for the TV app: a focus-search fallback for BrowseFrameLayout, two
 * screen-height measurements, a Glide listener that tints an image view's background with the
 * loaded image's dominant colour, Parcelable packing into WorkManager Data, letterbox sizing for
 * PlayerView, and a micros scale-down. The private drawable-to-bitmap conversion is used only by
 * the palette listener.
 */
package com.ixdezo.tv.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.leanback.widget.BrowseFrameLayout
import androidx.media3.ui.PlayerView
import androidx.work.Data
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.ixdezo.android.domain.model.asset.StreamAspectRatio
import androidx.palette.graphics.Palette
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Reuses the BitmapDrawable's own bitmap when it has one. Otherwise the drawable is rasterised
 * into a new ARGB_8888 bitmap.
 */
private val Drawable.asBitmap: Bitmap
    get() {
        if (this is BitmapDrawable) {
            val bitmap = bitmap
            if (bitmap != null) {
                return bitmap
            }
        }

        // Drawables without an intrinsic size report values of 0 or less, and these fall back to
        // 1x1 because createBitmap rejects zero dimensions.
        val width = if (intrinsicWidth > 0) intrinsicWidth else 1
        val height = if (intrinsicHeight > 0) intrinsicHeight else 1

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // This changes the drawable's own bounds, and they stay changed after the getter returns.
        setBounds(0, 0, canvas.width, canvas.height)
        draw(canvas)
        return bitmap
    }

/**
 * Walks up from the focused view's parent toward this layout, asking FocusFinder for a candidate
 * inside each ancestor group. The nearest ancestor with a candidate wins. If none has one, the
 * focused view is returned, so focus stays where it is.
 */
fun BrowseFrameLayout.setupFocusSearch(
) {
    this.setOnFocusSearchListener { focused, direction ->
        val focusFinder = FocusFinder.getInstance()

        var nextFocusView: View? = null

        var currentParent = focused.parent
        while (currentParent != this@setupFocusSearch) {
            if (currentParent is ViewGroup) {
                nextFocusView = focusFinder.findNextFocus(currentParent, focused, direction)
                if (nextFocusView != null) {
                    break
                }
            }
            currentParent = currentParent.parent
        }

        nextFocusView ?: focused
    }
}

/**
 * Returns the display height minus the view's bottom edge in window coordinates. It reads
 * measuredHeight, so the view must be measured first. For example, 1080 - (600 + 200) = 280.
 */
val View.remainingScreenHeight: Int
    get() {
        val coordinates = intArrayOf(0, 0)
        this.getLocationInWindow(coordinates)
        val windowsMetric = DisplayMetrics()
        val windowManager = this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        display.getMetrics(windowsMetric)

        return windowsMetric.heightPixels - (coordinates[1] + this.measuredHeight)
    }

/**
 * Returns a listener that tints the image view's background with the image's dominant colour, then
 * sets the image itself.
 */
fun paletteTintListener(view: AppCompatImageView): RequestListener<Drawable> =
    object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {

            // Palette generation runs synchronously on the thread that delivers the callback. When
            // no dominant swatch is found, the background stays untinted.
            resource.asBitmap?.let { bitmap ->
                view.background.also { background ->
                    Palette.from(bitmap).generate().dominantSwatch?.rgb?.let { swatch ->
                        val color = swatch
                        // mutate gives this background its own state, so the tint does not spread
                        // to other drawables that share the same constant state.
                        background.mutate().also { bckg ->
                            bckg.setTint(color)
                            view.background = bckg
                        }
                    }
                }

            }
            view.setImageDrawable(resource)

            // Returning true tells Glide the resource was handled, so Glide does not also set it
            // on the target.
            return true
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean,
        ): Boolean {
            // Returning false leaves failure handling, such as an error placeholder, to Glide.
            return false
        }

    }

/**
 * A null value leaves the builder unchanged. Otherwise the parcel's raw bytes are stored under the
 * key, and a reader must unmarshall them and rebuild the object with the same class's CREATOR.
 */
fun Data.Builder.putParcelable(key: String, value: Parcelable?): Data.Builder {
    value ?: return this

    val parcel = Parcel.obtain()
    value.writeToParcel(parcel, 0)
    val parcelBytes = parcel.marshall()
    parcel.recycle()

    return this.putByteArray(key, parcelBytes ?: ByteArray(0))
}

/**
 * Fits the given aspect ratio inside the view's size and compares cross-products to avoid floats.
 * For example, with a 1920x1080 view and 4:3, 1920*3=5760 > 4*1080=4320, so the height is 1080 and
 * the width is 4*1080/3 = 1440.
 */
fun PlayerView.fitPlayerToParent(aspectWidth: Int, aspectHeight: Int, view: View) {

    val displayWidth = view.width
    val displayHeight = view.height

    val videoWidth = aspectWidth
    val videoHeight = aspectHeight

    if (videoWidth == 0 || videoHeight == 0) {
        // width and height could be zero, the size is not changed in this case
        return
    }

    val lp = this.layoutParams

    if ((displayWidth * videoHeight) > (videoWidth * displayHeight)) {
        lp.height = displayHeight
        lp.width = (videoWidth * displayHeight) / videoHeight
    } else {
        lp.width = displayWidth
        lp.height = (videoHeight * displayWidth) / videoWidth
    }

    this.layoutParams = lp
}

/**
 * Uses the same fit as fitPlayerToParent. Unlisted ratios use the player's current size, so its
 * present shape is scaled up or down to fit. A player that has not been laid out yet has a width
 * of 0 and returns early.
 */
fun PlayerView.applyAspectRatio(aspectRatio: StreamAspectRatio, parent: View) {
    val displayWidth = parent.width
    val displayHeight = parent.height

    val (videoWidth, videoHeight) = when (aspectRatio) {
        StreamAspectRatio.RATIO_16_9 -> 16 to 9
        StreamAspectRatio.RATIO_4_3 -> 4 to 3
        else -> this.width to this.height
    }

    if (videoWidth == 0 || videoHeight == 0) {
        // width and height could be zero, the size is not changed in this case
        return
    }

    val lp = this.layoutParams

    if (displayWidth * videoHeight > videoWidth * displayHeight) {
        lp.height = displayHeight
        lp.width = (videoWidth * displayHeight) / videoHeight
    } else {
        lp.width = displayWidth
        lp.height = (videoHeight * displayWidth) / videoWidth
    }

    this.layoutParams = lp

}

/**
 * This divide overload keeps the dividend's scale, so 2500000 gives 2 (2.5 rounds half-even to 2)
 * and 3500000 gives 4. A null input gives null.
 */
fun scaleDownMicros(value: BigDecimal?): BigDecimal? {
    return value?.divide(BigDecimal(1000000), RoundingMode.HALF_EVEN)
}

/** The height in px from the view's top on screen down to the bottom of the display. */
fun getRemainingScreenHeight(view: View): Float {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    // Unlike remainingScreenHeight, this uses screen coordinates and resource display metrics, and
    // it measures from the view's top rather than its bottom.
    return (view.resources.displayMetrics.heightPixels - location[1]).toFloat()
}

/*
 * Loads images into views with Glide and sets progress bars from counts. The four public loaders
 * differ in when the request starts and what it carries. Two start at once and differ only by
 * center cropping. loadImageWhenLaidOut waits for layout and adds size, cache signature, thumbnail
 * and cross-fade. loadLogo shows or hides its container depending on whether a URL is present.
 * Caller callbacks run from Glide listeners that return false, so Glide still puts the loaded or
 * error drawable into the view.
 */
package com.ixdezo.tv.ui.main.grid.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.signature.ObjectKey
import com.ixdezo.tv.R
import com.ixdezo.tv.util.paletteTintListener
import extensions.hide
import extensions.show
import tv.oneplusone.core.ui.tv.utils.setProgressInRange

/**
 * Builds the thumbnail request for loadImageWhenLaidOut: the same URL keyed by its own signature
 * so its cache entry stays apart from the full image, not kept in the memory cache and
 * center-cropped.
 */
private fun createRequestWithListener(context: Context, url: String, signature: Long): RequestBuilder<Drawable> {
    return Glide.with(context)
        .load(url)
        .signature(ObjectKey(signature))
        .skipMemoryCache(true)
        .centerCrop()
        .listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false in both callbacks leaves Glide to handle the result as usual;
                // this listener adds no behaviour.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }
        })
}

/**
 * Adapts two no-argument callbacks to Glide's listener; both return false, so the target still
 * receives the image or the error drawable.
 */
private class CallbackRequestListener(
    private val onLoadFailed: () -> Unit,
    private val onResourceReady: () -> Unit
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onResourceReady.invoke()
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // The exception may be null, hence the safe call; the failure callback runs either way.
        e?.printStackTrace()
        onLoadFailed.invoke()
        return false
    }
}

/**
 * Starts the load at once with no cropping transform; on failure Glide shows errorPlaceholder, a
 * drawable resource id, and onLoadFailed is called.
 */
fun loadImageFromContext(
    imageView: ImageView,
    url: String,
    errorPlaceholder: Int,
    onLoadFailed: () -> Unit,
    onResourceReady: () -> Unit
) {
    Glide.with(imageView)
        .load(url)
        .error(errorPlaceholder)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                onLoadFailed()
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                onResourceReady()
                return false
            }
        })
        .into(imageView)
}

/**
 * Same as loadImageFromContext except that the image is center-cropped.
 */
fun loadImageFromView(
    imageView: ImageView,
    url: String,
    errorPlaceholder: Int,
    onLoadFailed: () -> Unit,
    onResourceReady: () -> Unit
) {
    Glide.with(imageView)
        .load(url)
        .centerCrop()
        .error(errorPlaceholder)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                onLoadFailed()
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                onResourceReady()
                return false
            }
        })
        .into(imageView)
}

/**
 * Width and height are in dp; the default -1 is MATCH_PARENT and, like WRAP_CONTENT, passes
 * through unscaled.
 */
@Suppress("LongParameterList")
fun loadImageWhenLaidOut(
    imageView: ImageView,
    url: String,
    errorPlaceholder: Int,
    width: Int = -1,
    height: Int = -1,
    signature: Long? = null,
    thumbnailSignature: Long? = null,
    onLoadFailed: () -> Unit = {},
    onResourceReady: () -> Unit = {}
) {
    // For example, width 120 at density 2.0 becomes 240 px.
    val finalWidth = width.toPixels(imageView)
    val finalHeight = height.toPixels(imageView)

    // The view's layout params take the requested size before any load, so the view is sized even
    // while the request is deferred.
    imageView.layoutParams = imageView.layoutParams.apply {
        this.width = finalWidth
        this.height = finalHeight
    }

    // Loads now only when the view has finished a layout with none pending; otherwise the same
    // request waits for the next layout pass.
    if (imageView.isLaidOut && !imageView.isLayoutRequested) {
        val crossFadeFactory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        Glide.with(imageView.context).load(url).apply {
            // An explicit size is set only when both are positive pixel sizes; with MATCH_PARENT
            // or WRAP_CONTENT Glide takes the size from the view.
            if (finalWidth > 0 && finalHeight > 0) {
                override(finalWidth, finalHeight)
            }
            // A signature changes the cache key, so a new value makes Glide fetch the same URL
            // afresh instead of reusing a cached image.
            signature?.let { signature(ObjectKey(it)) }
            // The thumbnail is the same URL under its own signature; it can show first and is
            // cross-faded into the full image.
            thumbnailSignature?.let { thumbnail(createRequestWithListener(imageView.context, url, it)) }
        }
            .error(errorPlaceholder)
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
            .listener(CallbackRequestListener(onLoadFailed, onResourceReady))
            .into(imageView)
    } else {
        // Defer loading until the view has been laid out
        imageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing the listener first makes it fire once, so later layout changes don't
                // start more loads.
                v.removeOnLayoutChangeListener(this)

                val crossFadeFactory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                // Same request as the immediate branch; a change to one must be made to both.
                Glide.with(imageView.context).load(url).apply {
                    if (finalWidth > 0 && finalHeight > 0) {
                        override(finalWidth, finalHeight)
                    }
                    signature?.let { signature(ObjectKey(it)) }
                    thumbnailSignature?.let { thumbnail(createRequestWithListener(imageView.context, url, it)) }
                }
                    .error(errorPlaceholder)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                    .listener(CallbackRequestListener(onLoadFailed, onResourceReady))
                    .into(imageView)
            }
        })
    }
}

fun loadLogo(url: String?, logoView: AppCompatImageView, linearLayout: LinearLayout) {
    // A null, empty or whitespace-only URL hides the whole container instead of loading.
    if (!url.isNullOrBlank()) {
        linearLayout.show()
        val requestOptions = RequestOptions()
            .error(R.drawable.logo_default)
        Glide.with(logoView)
            .load(url)
            .apply(requestOptions)
            .listener(paletteTintListener(logoView))
            .into(logoView)
    } else {
        linearLayout.hide()
    }
}

/**
 * -1 (MATCH_PARENT) and -2 (WRAP_CONTENT) are flags, not sizes, so they pass through; other values
 * are multiplied by density and truncated, e.g. 48 at density 1.5 gives 72.
 */
private fun Int.toPixels(view: View): Int {
    return if (this == ViewGroup.LayoutParams.WRAP_CONTENT || this == ViewGroup.LayoutParams.MATCH_PARENT) {
        this
    } else {
        (this * view.resources.displayMetrics.density).toInt()
    }
}

fun setProgressFromRatio(current: Int, total: Int, progressBar: ProgressBar, range: IntRange = IntRange(5, 95)) {
    // A zero count or total sets 0 directly, which avoids dividing by zero and skips the range
    // mapping.
    if (current == 0 || total == 0) {
        progressBar.progress = 0
    } else {
        // The divisor is at least 1, so a total of 1 or less divides by 1.
        val progressFraction = 1f.coerceAtLeast(total.toFloat())
        // The ratio is clamped to 0..1: current 3 of total 4 gives 0.75 and progress 75, while 7
        // of 4 gives 1.75, clamped to 1 and 100, before the range is passed on.
        val progressRatio = 0f.coerceAtLeast(1f.coerceAtMost(current / progressFraction))
        val progress = (progressRatio * 100).toInt()
        setProgressInRange(progressBar, progress, range)
    }
}

/*
 * Glide helpers that load a drawable resource or a URL into a View's background instead of an
 * ImageView. Each one builds an anonymous CustomTarget that assigns the ready Drawable to
 * view.background. The URL variant can fall back to a resource when the load fails.
 */
package tv.oneplusone.core.ui.tv.utils

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Extension functions for Glide to load images as background
 */

fun RequestManager.setBackgroundFromResource(view: View, @DrawableRes resourceId: Int) {
    this.load(resourceId)
        .into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.background = resource
            }

            // Clearing the request leaves the background that was last set on the view.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
}

fun RequestManager.setBackgroundFromUrl(
    view: View,
    url: String,
    @DrawableRes errorResId: Int? = null
) {
    this.load(url)
        .into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.background = resource
            }

            // Without errorResId a failed load leaves the view's current background unchanged.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                errorResId?.let { view.setBackgroundResource(it) }
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
}

// Stand-in for Glide's RequestBuilder: loads its model into an ImageView or a target. Resource
// ids, drawables, bitmaps and content/file URIs load at once; http(s) URLs are fetched on a
// background thread and delivered on the main looper. The target gets the placeholder when the
// load starts and, when it fails (an empty address fails), the error drawable (else the placeholder). Listeners see the
// outcome first and may consume it. A new load into the same view or target cancels the old one.
package com.bumptech.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import java.net.HttpURLConnection
import java.net.URL
import java.util.WeakHashMap
import java.util.concurrent.Executors

class RequestBuilder<T> internal constructor(
    private val context: Context,
    private val model: Any?,
    private val owner: androidx.lifecycle.LifecycleOwner? = null,
) : BaseRequestOptions<RequestBuilder<T>>() {
    private val listeners = ArrayList<RequestListener<T>>()

    fun listener(listener: RequestListener<T>?): RequestBuilder<T> = also {
        listeners.clear()
        if (listener != null) listeners += listener
    }

    /** The callers' short names for [listener]. */
    fun w0(listener: RequestListener<T>?) = listener(listener)
    fun L0(listener: RequestListener<T>?) = listener(listener)

    /** Transitions are not drawn. */
    fun transition(options: DrawableTransitionOptions): RequestBuilder<T> = this

    /** The full image is loaded only. */
    fun thumbnail(thumbnail: RequestBuilder<T>?): RequestBuilder<T> = this

    @Suppress("UNCHECKED_CAST")
    fun into(view: ImageView): Target<T> = start(ImageViewTarget(view) as Target<T>, view)

    fun <Y : Target<T>> into(target: Y): Y = start(target, target)

    /** The callers' short name for [into]. */
    fun <Y : Target<T>> C0(target: Y): Y = into(target)

    /** Loads without showing the result. */
    fun preload(): Target<T> = start(Preload(), Any())

    private fun <Y : Target<T>> start(target: Y, key: Any): Y {
        val request = Request()
        synchronized(requests) { requests.put(key, request)?.cancelled = true }
        target.onLoadStarted(drawable(placeholderId))
        val m = model
        val url = (m as? String ?: (m as? Uri)?.toString() ?: m?.takeUnless { it is Int || it is Drawable || it is Bitmap }?.toString())
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            worker.execute {
                val loaded = runCatching { fetch(url) }.getOrNull()
                main.post { finish(request, target, loaded, DataSource.REMOTE) }
            }
        } else {
            // Non-http models are decoded on the calling thread here and reach the target before
            // into returns, whereas Glide loads them off the main thread and delivers the result
            // later.
            val loaded = runCatching {
                when (m) {
                    is Int -> context.getDrawable(m)
                    is Drawable -> m
                    is Bitmap -> BitmapDrawable(context.resources, m)
                    null, "" -> null
                    else -> context.contentResolver.openInputStream(Uri.parse(url))?.use { decode(BitmapFactory.decodeStream(it)) }
                }
            }.getOrNull()
            finish(request, target, loaded, DataSource.LOCAL)
        }
        return target
    }

    private fun fetch(url: String): Drawable? {
        val connection = URL(url).openConnection() as HttpURLConnection
        // These are fixed two- and five-second timeouts, whereas Glide's HTTP fetcher uses the
        // request's timeout, 2500 ms by default, for both connect and read.
        connection.connectTimeout = 2000
        connection.readTimeout = 5000
        return try {
            connection.inputStream.use { decode(BitmapFactory.decodeStream(it)) }
        } finally {
            connection.disconnect()
        }
    }

    private fun decode(bitmap: Bitmap?): Drawable? = bitmap?.let { BitmapDrawable(context.resources, it) }

    private fun drawable(id: Int): Drawable? = if (id == 0) null else runCatching { context.getDrawable(id) }.getOrNull()

    @Suppress("UNCHECKED_CAST")
    private fun finish(request: Request, target: Target<T>, loaded: Drawable?, source: DataSource) {
        // Only a destroyed owner drops the result here, whereas Glide's RequestManager also pauses
        // its requests while the lifecycle is stopped.
        if (request.cancelled || owner?.lifecycle?.currentState == androidx.lifecycle.Lifecycle.State.DESTROYED) return
        val resource = loaded as T?
        if (resource != null) {
            val consumed = listeners.map { it.onResourceReady(resource, model ?: Unit, target, source, true) }
            if (true !in consumed) target.onResourceReady(resource, null)
        } else {
            val e = GlideException("Failed to load $model")
            val consumed = listeners.map { it.onLoadFailed(e, model, target, true) }
            if (true !in consumed) target.onLoadFailed(drawable(errorId) ?: drawable(placeholderId))
        }
    }

    private class Request {
        @Volatile
        var cancelled = false
    }

    private class ImageViewTarget(private val view: ImageView) : Target<Drawable> {
        override fun onLoadStarted(placeholder: Drawable?) = view.setImageDrawable(placeholder)
        override fun onLoadFailed(errorDrawable: Drawable?) = view.setImageDrawable(errorDrawable)
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = view.setImageDrawable(resource)
        override fun onLoadCleared(placeholder: Drawable?) = view.setImageDrawable(placeholder)
    }

    private class Preload<T> : Target<T> {
        override fun onLoadStarted(placeholder: Drawable?) {}
        override fun onLoadFailed(errorDrawable: Drawable?) {}
        override fun onResourceReady(resource: T, transition: Transition<in T>?) {}
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    internal companion object {
        private val requests = WeakHashMap<Any, Request>()
        private val main = Handler(Looper.getMainLooper())
        private val worker = Executors.newCachedThreadPool { Thread(it, "image-load").apply { isDaemon = true } }

        fun cancel(key: Any) {
            synchronized(requests) { requests.remove(key)?.cancelled = true }
        }
    }
}

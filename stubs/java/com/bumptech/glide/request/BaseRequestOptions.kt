// Stand-in for Glide's BaseRequestOptions: the options RequestOptions and RequestBuilder share.
// The placeholder and error drawables are used; size, transformations and caching are kept but
// change nothing (images are shown as decoded). The one-letter members are the names some callers
// use.
package com.bumptech.glide.request

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.signature.ObjectKey

abstract class BaseRequestOptions<T : BaseRequestOptions<T>> {
    var placeholderId = 0
        private set
    var errorId = 0
        private set
    var width = -1
        private set
    var height = -1
        private set
    val transformations = ArrayList<BitmapTransformation>()
    var diskCacheStrategy: DiskCacheStrategy? = null
        private set
    var isSkipMemoryCache = false
        private set
    var signature: ObjectKey? = null
        private set

    @Suppress("UNCHECKED_CAST")
    private fun self(change: () -> Unit): T {
        change()
        return this as T
    }

    fun placeholder(resourceId: Int): T = self { placeholderId = resourceId }
    fun error(resourceId: Int): T = self { errorId = resourceId }
    fun override(width: Int, height: Int): T = self { this.width = width; this.height = height }
    /**
     * Transformations are appended here, whereas in Glide each transform call replaces the earlier
     * transformation.
     */
    fun transform(vararg transformations: BitmapTransformation): T = self { this.transformations += transformations }
    fun centerCrop(): T = transform(CenterCrop())
    fun diskCacheStrategy(strategy: DiskCacheStrategy): T = self { diskCacheStrategy = strategy }
    fun skipMemoryCache(skip: Boolean): T = self { isSkipMemoryCache = skip }
    fun signature(key: ObjectKey): T = self { signature = key }

    /** Takes every option [options] sets. */
    fun apply(options: BaseRequestOptions<*>): T = self {
        if (options.placeholderId != 0) placeholderId = options.placeholderId
        if (options.errorId != 0) errorId = options.errorId
        if (options.width != -1 || options.height != -1) { width = options.width; height = options.height }
        transformations += options.transformations
        options.diskCacheStrategy?.let { diskCacheStrategy = it }
        // Only a true value is copied here, whereas Glide also copies an explicit
        // skipMemoryCache(false).
        if (options.isSkipMemoryCache) isSkipMemoryCache = true
        options.signature?.let { signature = it }
    }

    fun k(resourceId: Int): T = placeholder(resourceId)
    fun i(resourceId: Int): T = placeholder(resourceId)
    fun d0(resourceId: Int): T = error(resourceId)
    fun c(): T = centerCrop()
    fun W0(): T = centerCrop()
    fun d(): T = transform(CenterInside())
    /** A circle crop: images are shown as decoded. */
    fun l(): T = self {}
    fun t0(vararg transformations: BitmapTransformation): T = transform(*transformations)
    fun g(strategy: DiskCacheStrategy): T = diskCacheStrategy(strategy)
}

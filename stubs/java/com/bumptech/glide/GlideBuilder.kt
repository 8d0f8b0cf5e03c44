// Stand-in for Glide's GlideBuilder: keeps the configuration a module gives it, under the member
// names the callers use (c: default transition per resource class, e: memory cache, b: bitmap
// pool, d: log level). The stand-in loads the same way whatever is set.
package com.bumptech.glide

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache

class GlideBuilder {
    val defaultTransitionOptions = HashMap<Class<*>, TransitionOptions>()
    var memoryCache: LruResourceCache? = null
        private set
    var bitmapPool: LruBitmapPool? = null
        private set
    var logLevel = 0
        private set

    fun c(resourceClass: Class<*>, options: TransitionOptions): GlideBuilder = apply { defaultTransitionOptions[resourceClass] = options }
    fun e(cache: LruResourceCache): GlideBuilder = apply { memoryCache = cache }
    fun b(pool: LruBitmapPool): GlideBuilder = apply { bitmapPool = pool }
    fun d(level: Int): GlideBuilder = apply { logLevel = level }
}

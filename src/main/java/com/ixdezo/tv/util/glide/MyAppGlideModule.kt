/*
 * Configures the image-loading library's builder with cross-fade transition options for Drawable
 * and Bitmap results, an LRU resource cache and an LRU bitmap pool of 10 MB each, and the value 6.
 */
package com.ixdezo.tv.util.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.module.AppGlideModule

class MyAppGlideModule : AppGlideModule() {
    override fun b(context: Context, builder: GlideBuilder) {
        // The base class gets its turn first, so the settings below are applied after its own.
        super.b(context, builder)
        // 10485760 bytes = 10 MB
        builder
            .c(Drawable::class.java, DrawableTransitionOptions.withCrossFade())
            .c(Bitmap::class.java, BitmapTransitionOptions.withCrossFade())
            .e(LruResourceCache(10485760L))
            .b(LruBitmapPool(10485760L))
            .d(6)
    }
}

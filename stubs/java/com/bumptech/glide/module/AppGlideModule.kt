// Stand-in for Glide's AppGlideModule: an app's image-loading configuration; `b(context, builder)`
// (the callers' name) applies its options to a builder.
package com.bumptech.glide.module

import android.content.Context
import com.bumptech.glide.GlideBuilder

abstract class AppGlideModule {
    open fun b(context: Context, builder: GlideBuilder) {}
}

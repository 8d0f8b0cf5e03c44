package com.ixdezo.tv.util.glide

import E3.a_2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.GlideBuilder
import r3.j_2
import s3.g_2
import x3.h_2
import z3.f_2

/**
 * Base configuration from the superclass is applied first; the builder calls below are applied
 * after it.
 */
class MyAppGlideModule : a_2() {
    override fun b(context: Context, builder: GlideBuilder) {
        super.b(context, builder)
        // 10485760 bytes = 10 MB
        builder
            .c(Drawable::class.java, f_2.k())
            .c(Bitmap::class.java, h_2.h())
            .e(g_2(10485760L))
            .b(j_2(10485760L))
            .d(6)
    }
}

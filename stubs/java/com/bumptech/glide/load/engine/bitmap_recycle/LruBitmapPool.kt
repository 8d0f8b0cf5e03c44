// Stand-in for Glide's LruBitmapPool: a bitmap pool size (kept; the stand-in pools nothing).
package com.bumptech.glide.load.engine.bitmap_recycle

class LruBitmapPool(val maxSize: Long)

// Stand-in for Glide's LruResourceCache: a memory cache size (kept; the stand-in caches nothing).
package com.bumptech.glide.load.engine.cache

class LruResourceCache(val maxSize: Long)

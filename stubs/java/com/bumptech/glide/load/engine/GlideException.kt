// Stand-in for Glide's GlideException: why a load failed.
package com.bumptech.glide.load.engine

class GlideException(message: String) : Exception(message)

// Stand-in for Glide's RoundedCorners transformation (kept, not applied; see BitmapTransformation).
package com.bumptech.glide.load.resource.bitmap

class RoundedCorners(val roundingRadius: Int) : BitmapTransformation()

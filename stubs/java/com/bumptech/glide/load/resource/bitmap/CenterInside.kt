// Stand-in for Glide's CenterInside transformation (kept, not applied; see BitmapTransformation).
package com.bumptech.glide.load.resource.bitmap

class CenterInside : BitmapTransformation()

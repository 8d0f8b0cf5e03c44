// Stand-in for Glide's CenterCrop transformation (kept, not applied; see BitmapTransformation).
package com.bumptech.glide.load.resource.bitmap

class CenterCrop : BitmapTransformation()

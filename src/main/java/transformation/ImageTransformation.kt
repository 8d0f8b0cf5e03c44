package transformation

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

/** The look the vote screen gives an answer's picture. */
class ImageTransformation : BitmapTransformation()

// Stand-in for Glide's BitmapTransformation: a change applied to a decoded bitmap. The stand-in
// shows images as decoded, so transformations are kept on the request only.
package com.bumptech.glide.load.resource.bitmap

abstract class BitmapTransformation

// Stand-in for Glide's RequestOptions: a set of options a request applies.
package com.bumptech.glide.request

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

class RequestOptions : BaseRequestOptions<RequestOptions>() {
    companion object {
        @JvmStatic
        fun bitmapTransform(transformation: BitmapTransformation): RequestOptions = RequestOptions().transform(transformation)
    }
}

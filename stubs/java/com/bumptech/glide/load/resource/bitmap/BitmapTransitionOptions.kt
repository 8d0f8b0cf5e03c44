// Stand-in for Glide's BitmapTransitionOptions: the cross-fade a bitmap is shown with (kept, not
// animated).
package com.bumptech.glide.load.resource.bitmap

import com.bumptech.glide.TransitionOptions

class BitmapTransitionOptions private constructor() : TransitionOptions() {
    companion object {
        @JvmStatic
        fun withCrossFade(): BitmapTransitionOptions = BitmapTransitionOptions()
    }
}

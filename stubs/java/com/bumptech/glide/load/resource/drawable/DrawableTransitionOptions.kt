// Stand-in for Glide's DrawableTransitionOptions: the cross-fade a drawable is shown with (kept,
// not animated).
package com.bumptech.glide.load.resource.drawable

import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

class DrawableTransitionOptions private constructor(val durationMillis: Int) : TransitionOptions() {
    companion object {
        @JvmStatic
        fun withCrossFade(): DrawableTransitionOptions = DrawableTransitionOptions(300)

        @JvmStatic
        fun withCrossFade(durationMillis: Int): DrawableTransitionOptions = DrawableTransitionOptions(durationMillis)

        /**
         * The factory is ignored here, whereas Glide takes its duration and cross-fade flag.
         */
        @JvmStatic
        fun withCrossFade(factory: DrawableCrossFadeFactory): DrawableTransitionOptions = DrawableTransitionOptions(300)
    }
}

// Stand-in for Glide's DrawableCrossFadeFactory and its builder: holds the cross-fade flag;
// nothing is animated.
package com.bumptech.glide.request.transition

class DrawableCrossFadeFactory private constructor(val isCrossFadeEnabled: Boolean) {
    class Builder {
        private var crossFade = false

        fun setCrossFadeEnabled(enabled: Boolean): Builder = apply { crossFade = enabled }

        fun build(): DrawableCrossFadeFactory = DrawableCrossFadeFactory(crossFade)
    }
}

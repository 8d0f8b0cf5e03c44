// Stand-in for Coil (coil.request.ImageRequest): a request is the data to load and its options;
// nothing is fetched.
package coil.request

import android.content.Context

class ImageRequest private constructor(val context: Context, val data: Any?, val crossfade: Boolean) {
    class Builder(private val context: Context) {
        private var data: Any? = null
        private var crossfade = false
        fun data(data: Any?) = apply { this.data = data }
        fun crossfade(enable: Boolean) = apply { crossfade = enable }
        fun build() = ImageRequest(context, data, crossfade)
    }
}

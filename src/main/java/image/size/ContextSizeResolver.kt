/*
 * Resolves an image size from the display of the given Context as a square whose side is the
 * longer screen dimension in pixels. Equality and hashing follow that Context.
 */
package image.size

import android.content.Context
import kotlin.math.max

class ContextSizeResolver(private val context: Context) : SizeResolver {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ContextSizeResolver && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }

    override suspend fun resolveSize(): Size {
        val size = context.resources.displayMetrics.run {
            // Example: a 1080x1920 display gives max 1920, so the result is 1920x1920.
            val dimension = Dimension(max(widthPixels, heightPixels))
            Size(dimension, dimension)
        }
        return size
    }
}

/*
 * Returns the same Size on every resolveSize call. Two resolvers are equal and hash alike when
 * their sizes are equal.
 */
package image.size

class FixedSizeResolver(private val size: Size) : SizeResolver {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FixedSizeResolver && size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

    override suspend fun resolveSize(): Size {
        return size
    }
}

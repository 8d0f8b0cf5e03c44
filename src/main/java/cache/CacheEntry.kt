package cache

/**
 * createdAt defaults to the wall-clock time in milliseconds at the moment the entry is built.
 */
data class CacheEntry(
    val key: String,
    val value: Any?,
    val createdAt: Long = System.currentTimeMillis(),
)

/*
 * Pairs a cached value with its key and creation time in milliseconds.
 */
package cache

data class CacheEntry<out T>(
    val key: String,
    val value: T,
    val createdAt: Long = System.currentTimeMillis(),
)

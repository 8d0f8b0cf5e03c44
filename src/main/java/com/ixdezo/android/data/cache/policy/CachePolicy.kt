package com.ixdezo.android.data.cache.policy

/**
 * How a cached resource answers: from the store always, never, after refreshing it, or while the
 * stored value is younger than validity milliseconds. An in-memory store keeps at most maxSize
 * entries.
 */
data class CachePolicy(
    val type: Type,
    val validity: Long = 0L,
    val maxSize: Int = DEFAULT_MAX_SIZE
) {
    enum class Type { ALWAYS, NEVER, REFRESH, TIME_CHECK }

    private companion object {
        const val DEFAULT_MAX_SIZE = 50
    }
}

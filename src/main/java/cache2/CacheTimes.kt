package cache2

/** Freshness checks of cached entries and the optional wrappers caches answer with. */
object CacheTimes {

    /** An entry made at [createdAt] (ms; negative when there is none) is fresh for [liveTime] ms. */
    fun isFresh(createdAt: Long, liveTime: Long): Boolean =
        createdAt >= 0 && System.currentTimeMillis() - createdAt < liveTime

    fun <T> of(value: T?): Optional<T> = Optional(value)

    fun <T> optionalOf(value: T?): Optional<T> = Optional(value)

    fun <T> wrap(value: T?): Optional<T> = Optional(value)
}

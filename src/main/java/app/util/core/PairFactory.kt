package app.util.core

/** Makes the key-value pairs analytics events carry. */
object PairFactory {
    @JvmStatic
    fun <K, V> create(key: K, value: V): Pair<K, V> = Pair(key, value)
}

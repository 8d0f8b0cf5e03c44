// Stand-in for AndroidX WorkManager (androidx.work.Data): the key-value input and output of work.
package androidx.work

class Data private constructor(private val values: Map<String, Any?>) {
    val keyValueMap: Map<String, Any?> get() = values

    fun getString(key: String): String? = values[key] as? String

    @Suppress("UNCHECKED_CAST")
    fun getStringArray(key: String): Array<String>? = (values[key] as? Array<String>)?.copyOf()

    fun getByteArray(key: String): ByteArray? = (values[key] as? ByteArray)?.copyOf()

    override fun equals(other: Any?): Boolean =
        other is Data && values.keys == other.values.keys && values.all { (k, v) ->
            val o = other.values[k]
            if (v is Array<*> && o is Array<*>) v.contentEquals(o)
            else if (v is ByteArray && o is ByteArray) v.contentEquals(o) else v == o
        }

    override fun hashCode(): Int = values.keys.hashCode()

    override fun toString(): String = "Data $values"

    class Builder {
        private val values = LinkedHashMap<String, Any?>()

        fun putString(key: String, value: String?): Builder = apply { values[key] = value }
        fun putStringArray(key: String, value: Array<String>): Builder = apply { values[key] = value.copyOf() }
        fun putByteArray(key: String, value: ByteArray): Builder = apply { values[key] = value.copyOf() }
        fun putAll(data: Data): Builder = apply { values.putAll(data.values) }
        /**
         * Takes data of any size, unlike WorkManager, whose build throws IllegalStateException
         * once the serialized data passes Data.MAX_DATA_BYTES.
         */
        fun build(): Data = Data(LinkedHashMap(values))
    }

    companion object {
        @JvmField
        val EMPTY: Data = Builder().build()
    }
}

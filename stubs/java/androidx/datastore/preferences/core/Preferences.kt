// Stand-in for AndroidX DataStore (androidx.datastore.preferences.core.Preferences,
// MutablePreferences, their keys and edit): the typed key-value map a preferences DataStore
// keeps.
package androidx.datastore.preferences.core

import androidx.datastore.core.DataStore

abstract class Preferences internal constructor() {
    class Key<T> internal constructor(val name: String) {
        override fun equals(other: Any?): Boolean = other is Key<*> && other.name == name
        override fun hashCode(): Int = name.hashCode()
        override fun toString(): String = name
    }

    abstract operator fun <T> contains(key: Key<T>): Boolean

    abstract operator fun <T> get(key: Key<T>): T?

    abstract fun asMap(): Map<Key<*>, Any>

    fun toMutablePreferences(): MutablePreferences = MutablePreferences(LinkedHashMap(asMap()))

    /**
     * Gives an unfrozen mutable copy; the library's copy is frozen, so later changes to it throw.
     */
    fun toPreferences(): Preferences = MutablePreferences(LinkedHashMap(asMap()))
}

class MutablePreferences internal constructor(
    internal val values: MutableMap<Key<*>, Any> = LinkedHashMap()
) : Preferences() {
    override fun <T> contains(key: Key<T>): Boolean = values.containsKey(key)

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = values[key] as T?

    override fun asMap(): Map<Key<*>, Any> = java.util.Collections.unmodifiableMap(LinkedHashMap(values))

    /**
     * No frozen check, so what edit returns stays changeable, unlike the library, which throws
     * IllegalStateException.
     */
    operator fun <T> set(key: Key<T>, value: T) {
        if (value == null) values.remove(key) else values[key] = value
    }

    fun <T> remove(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return values.remove(key) as T?
    }

    fun clear() = values.clear()

    override fun equals(other: Any?): Boolean = other is MutablePreferences && other.values == values

    override fun hashCode(): Int = values.hashCode()

    override fun toString(): String = values.entries.joinToString(prefix = "{", postfix = "}") { "${it.key.name} = ${it.value}" }
}

fun emptyPreferences(): Preferences = MutablePreferences()

fun stringPreferencesKey(name: String): Preferences.Key<String> = Preferences.Key(name)

fun booleanPreferencesKey(name: String): Preferences.Key<Boolean> = Preferences.Key(name)

suspend fun DataStore<Preferences>.edit(transform: suspend (MutablePreferences) -> Unit): Preferences =
    updateData { it.toMutablePreferences().apply { transform(this) }.toPreferences() }

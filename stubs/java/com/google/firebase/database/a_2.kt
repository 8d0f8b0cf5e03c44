// Stand-in for Firebase Realtime Database's data snapshot (com.google.firebase.database.a_2, the
// name the callers use): `c(type)` gives the value as that type, or null.
package com.google.firebase.database

class a_2 internal constructor(private val value: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun <T> c(type: Class<T>): T? = when {
        value is Number && (type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType) -> value.toLong() as T
        else -> value as T?
    }
}

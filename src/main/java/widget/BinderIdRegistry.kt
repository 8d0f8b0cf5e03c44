/*
 * Gives each binder class a small integer id, numbered 0, 1, 2 in first-seen order; the map is
 * never cleared.
 */
package widget

import kotlin.reflect.KClass

internal object BinderIdRegistry {
    private val idsByClass = mutableMapOf<KClass<*>, Int>()

    fun idFor(binder: Any): Int {
        val kClass = binder::class
        return idsByClass[kClass] ?: run {
            val newId = idsByClass.size
            idsByClass[kClass] = newId
            newId
        }
    }
}

/*
 * Updates one group's CategoryState in place, passing a default CategoryState when the id is
 * absent.
 */
package com.ixdezo.tv.ui.live.peltavio

fun MutableMap<String, CategoryState>.updateContentGroup(
    contentGroupId: String,
    updateFunction: (CategoryState) -> CategoryState
) {
    val oldValue = this[contentGroupId]
    this[contentGroupId] = updateFunction(oldValue ?: CategoryState())
}

/*
 * Converts start-page options to and from the string id held in preferences; the untyped overrides
 * cast their input, so other types throw ClassCastException.
 */
package com.ixdezo.tv.ui.settings.preferences.startpage

import converter.ValueConverter
import resources.ResourceProvider

class StartPageConverter(private val resourcesProvider: ResourceProvider) : ValueConverter {
    override fun fromStored(value: Any): Any = fromStoredValue(value as String)
    override fun toStored(value: Any): Any = toStoredValue(value as StartPageOption)

    /**
     * Ids other than the two known ones throw, as fromId does.
     */
    fun fromStoredValue(value: String) = StartPageOption.fromId(value)

    fun toStoredValue(value: StartPageOption): String = value.id
}

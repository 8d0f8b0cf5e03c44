/*
 * Converts between an AgeVerificationState and its stored string id for the generic ValueConverter
 * interface. The casts throw ClassCastException on other types, and fromId throws for ids it does
 * not know.
 */
package com.ixdezo.tv.ui.settings.preferences.age_verification

import converter.ValueConverter
import resources.ResourceProvider

class AgeVerificationConverter(
    private val resourcesProvider: ResourceProvider
) : ValueConverter {

    override fun fromStored(model: Any): AgeVerificationState {
        return toState(model as String)
    }

    override fun toStored(state: Any): String {
        return toId(state as AgeVerificationState)
    }

    fun toId(value: AgeVerificationState): String {
        return value.id
    }

    fun toState(value: String): AgeVerificationState {
        return AgeVerificationState.fromId(value)
    }
}

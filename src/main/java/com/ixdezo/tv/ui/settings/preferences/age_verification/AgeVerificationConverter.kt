package com.ixdezo.tv.ui.settings.preferences.age_verification

import converter.ValueConverter
import resources.ResourceProvider

class AgeVerificationConverter(
    private val resourcesProvider: ResourceProvider
) : ValueConverter<String, AgeVerificationState> {

    /**
     * Throws UnsupportedOperationException for any string that is not a state id. encode followed
     * by decode returns the same state.
     */
    override fun decode(model: String): AgeVerificationState {
        return toState(model)
    }

    override fun encode(state: AgeVerificationState): String {
        return toId(state)
    }

    fun toId(value: AgeVerificationState): String {
        return value.id
    }

    fun toState(value: String): AgeVerificationState {
        return AgeVerificationState.fromId(value)
    }
}

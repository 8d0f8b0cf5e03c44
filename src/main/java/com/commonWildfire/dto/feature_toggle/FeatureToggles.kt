package com.commonWildfire.dto.feature_toggle

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** One backend feature switch. */
@JsonIgnoreProperties(ignoreUnknown = true)
class FeatureToggle(
    var type: Type = Type.Unknown,
    var isEnabled: Boolean = false
) {
    enum class Type {
        SignUpEnabled, ExternalIdLoginEnabled, ProfileRegistrationVerificationEnabled, Unknown
    }
}

/** Whether playback is open to anonymous viewers. */
@JsonIgnoreProperties(ignoreUnknown = true)
class FreePlayToggleEntity(var anonymousPlayAvailable: Boolean = false)

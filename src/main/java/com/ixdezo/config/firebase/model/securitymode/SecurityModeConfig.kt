package com.ixdezo.config.firebase.model.securitymode

/** Remote "security_mode_config": the content groups shown in security mode and their art. */
data class SecurityModeConfig(
    val isEnabled: Boolean = false,
    val contentGroupId: String? = null,
    val childContentGroupId: String? = null,
    val thumbnails: Map<String, String>? = null
)

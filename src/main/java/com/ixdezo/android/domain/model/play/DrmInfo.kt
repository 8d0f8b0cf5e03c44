package com.ixdezo.android.domain.model.play

/** How a protected stream is unlocked: the DRM scheme and its license server. */
data class DrmInfo(val scheme: String, val licenseUrl: String)

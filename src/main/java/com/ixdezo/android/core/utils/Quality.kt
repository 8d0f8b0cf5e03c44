package com.ixdezo.android.core.utils

/** The quality an image is transcoded to: as stored, or medium. */
enum class Quality { ORIGINAL, M }

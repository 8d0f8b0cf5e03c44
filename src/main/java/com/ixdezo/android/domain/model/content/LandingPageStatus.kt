package com.ixdezo.android.domain.model.content

/** Whether an area is the one the home screen opens on. */
enum class LandingPageStatus { LANDING, NON_LANDING }

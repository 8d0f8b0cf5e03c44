package com.ixdezo.android.domain.model.login

/** The kind of a subscriber profile; the backend's subscriberType names the constant. */
enum class UserType { ADULT, KIDS }

package com.ixdezo.android.domain.model.menu.service

/** Which thank-you page an order leads to. */
enum class ThankYouPageType { UNKNOWN, SUPERPOWER_NO_GRACE, SUPERPOWER_WITH_GRACE }

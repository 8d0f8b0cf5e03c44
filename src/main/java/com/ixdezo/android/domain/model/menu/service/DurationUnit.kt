package com.ixdezo.android.domain.model.menu.service

/** The unit of a product's period; the backend's name picks the constant, UNDEFINE when unknown. */
enum class DurationUnit { MINUTES, HOURS, DAYS, WEEKS, MONTHS, YEARS, UNDEFINE }

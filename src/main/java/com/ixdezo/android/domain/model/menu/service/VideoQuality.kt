package com.ixdezo.android.domain.model.menu.service

/** The best picture a product gives. */
enum class VideoQuality { SD, HD, FULL_HD, UHD }

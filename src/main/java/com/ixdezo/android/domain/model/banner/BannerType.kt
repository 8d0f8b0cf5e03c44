package com.ixdezo.android.domain.model.banner

/** How soon a big-screen banner is shown: first, urgent, or in its regular turn. */
enum class BannerType { FIRST, URGENT, REGULAR, UNKNOWN }

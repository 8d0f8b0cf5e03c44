package com.ixdezo.tv.ui.main.browser

/** Which screen a menu area opens in the home detail pane. */
enum class MenuAreaDetailScreenType {
    MyVideo, Gallery, PromoCode, Apps, Unknown, PeltaVio, Profile, Search, Setting, ChangeProfile, CreateProfile
}

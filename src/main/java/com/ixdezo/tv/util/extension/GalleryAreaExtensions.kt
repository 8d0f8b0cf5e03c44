package com.ixdezo.tv.util.extension

import com.ixdezo.android.domain.model.content.ContentArea

/** Kids areas get no promo banners (as the banner manager gives kids none), nor the promo code area. */
fun ContentArea.hidesPromoBanner(): Boolean = isKidsArea() || isPromoCodeArea()

/** Areas the app makes itself show their title as a plain, unfocusable toolbar. */
fun ContentArea.hasUnfocusableToolbar(): Boolean = type == ContentArea.Type.SYNTHETIC

/** Areas the menu shows as an icon (settings, profile): opening one goes through the menu's navigation. */
fun ContentArea.isNavigationIcon(): Boolean = isSettingsArea() || isProfileArea()

/** A compilation area is opened over another gallery, so back from it returns there. */
fun ContentArea.isRelevantToken(): Boolean = type == ContentArea.Type.COMPILATION

package com.ixdezo.tv.ui.profile.qr_code.fragment

/**
 * Which parts of the QR screens' super-power block show, built by QRCodeViewModel from the five
 * flags below; the views read the named parts (QR fragment, profile and coordinator dialogs).
 */
data class SuperPowerState(
    val isSuperPowerUnavailable: Boolean,
    val isSuperPowerAvailable: Boolean,
    val isSuperPowerTextVisible: Boolean,
    val isSuperPowerBgVisible: Boolean,
    val isIconEnabled: Boolean
) {
    val showButton get() = isSuperPowerAvailable
    val isSuperPowerButtonDisplayed get() = isSuperPowerAvailable
    val isButtonTextVisible get() = isSuperPowerAvailable
    val isActionButtonEnabled get() = isSuperPowerAvailable
    val isTvPackagesVisible get() = isSuperPowerAvailable
    val isExpireTimestampVisible get() = isSuperPowerAvailable
    val showCallCenter get() = isSuperPowerUnavailable
    val isRestricted get() = isSuperPowerUnavailable
    val isExpiredTimestampVisible get() = isSuperPowerUnavailable
    val isDetailsVisible get() = isSuperPowerTextVisible
    val isDescriptionVisible get() = isSuperPowerTextVisible
    val isSubscriptionInfoVisible get() = isSuperPowerTextVisible
    val filled get() = isSuperPowerBgVisible
    val isLogoIconVisible get() = isIconEnabled
}

package com.ixdezo.android.domain.model.login

/** Whether purchases and switching to the admin profile ask for the password, and how many profiles the account may have. */
data class ProfileSettings(
    val requiredPasswordOnPurchase: Boolean,
    val requiredPasswordOnSwitchAdmin: Boolean,
    val maxProfileLimit: Int
)

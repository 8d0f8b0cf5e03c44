package com.commonWildfire.dto.account_settings

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** The account's profile limit and password requirements, as the backend returns them. */
@JsonIgnoreProperties(ignoreUnknown = true)
class AccountSettings(
    var maxProfileLimit: Int = 0,
    var requiredPasswordOnPurchase: Boolean = false,
    var requiredPasswordOnSwitchAdmin: Boolean = false
)

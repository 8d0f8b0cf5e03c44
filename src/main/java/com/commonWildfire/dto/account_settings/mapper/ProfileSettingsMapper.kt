/*
 * Copies the backend's account settings into the app's profile settings, field for field and
 * unchanged: both password requirements and the profile limit.
 */
package com.commonWildfire.dto.account_settings.mapper

import com.commonWildfire.dto.account_settings.AccountSettings
import com.ixdezo.android.domain.model.login.ProfileSettings

class ProfileSettingsMapper {
    fun mapSingle(settings: AccountSettings): ProfileSettings = ProfileSettings(
        requiredPasswordOnPurchase = settings.requiredPasswordOnPurchase,
        requiredPasswordOnSwitchAdmin = settings.requiredPasswordOnSwitchAdmin,
        maxProfileLimit = settings.maxProfileLimit
    )
}

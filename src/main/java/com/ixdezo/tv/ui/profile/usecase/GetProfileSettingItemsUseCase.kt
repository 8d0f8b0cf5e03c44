package com.ixdezo.tv.ui.profile.usecase

import com.ixdezo.android.domain.model.login.User
import com.ixdezo.tv.ui.main.fragments.items.SettingsItem
import profile.ProfileRepository

/**
 * The signed-in profile settings list: change profile only when the account has more than one
 * user, change password only for a profile not signed in by one-time code.
 */
class GetProfileSettingItemsUseCase(private val profileRepository: ProfileRepository) {
    operator fun invoke(users: List<User>): List<SettingsItem> {
        val current = profileRepository.getCurrentUser()
        return buildList {
            add(SettingsItem.Subscription)
            add(SettingsItem.PromoCodes)
            if (users.size > 1) add(SettingsItem.ChangeProfile)
            if (current?.isOtpAuth != true) add(SettingsItem.ChangePassword)
            add(SettingsItem.Age21Verification)
            add(SettingsItem.Logout)
        }
    }
}

/*
 * Fixed set of settings entries, each pairing a title string, an optional subtitle string and an
 * icon drawable resource.
 */
package com.ixdezo.tv.ui.main.fragments.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ixdezo.tv.R

/**
 * Any resource left out defaults to -1.
 */
enum class SettingsItem(@StringRes val titleRes: Int = -1, @StringRes val subtitleRes: Int = -1, @DrawableRes val iconRes: Int = -1) {
    Subscription(R.string.settings_subscriptions, R.string.settings_subscriptions_info, R.drawable.ic_settings_subscriptions),
    /**
     * The named iconRes skips subtitleRes, so it stays -1. PromoCodes, ChangePassword, Tos,
     * Language, SpeedTest, About, ChangeProfile and Age21Verification all do this, so code showing
     * a subtitle has to handle -1.
     */
    PromoCodes(R.string.settings_promo_codes, iconRes = R.drawable.ic_settings_promo_code),
    Login(R.string.settings_login, R.string.settings_login_info, R.drawable.ic_settings_login),
    Logout(R.string.settings_logout, R.string.settings_logout_info, R.drawable.ic_settings_logout),
    ChangePassword(R.string.settings_change_password, iconRes = R.drawable.ic_settings_change_password),
    ChangePin(R.string.settings_change_pin, R.string.settings_change_pin_info, R.drawable.ic_settings_lock_pin),
    RestorePassword(R.string.settings_restore_password, R.string.settings_restore_password_info, R.drawable.ic_settings_info),
    Tos(R.string.settings_tos, iconRes = R.drawable.ic_settings_tos),
    Language(R.string.settings_choose_language, iconRes = R.drawable.ic_settings_choose_language),
    SpeedTest(R.string.settings_run_speed_test, iconRes = R.drawable.ic_settings_run_speed_test),
    About(R.string.settings_about, iconRes = R.drawable.ic_settings_about),
    Version(R.string.settings_version, R.string.settings_version_info, R.drawable.ic_settings_version),
    ChangeProfile(R.string.settings_change_profile, iconRes = R.drawable.ic_settings_change_profile),
    Age21Verification(R.string.settings_21_verification, iconRes = R.drawable.ic_settings_21_verification)
}

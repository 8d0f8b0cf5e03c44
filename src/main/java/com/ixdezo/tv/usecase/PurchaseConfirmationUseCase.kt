/*
 * Decides whether a purchase needs the user's password and confirms the order through the matching
 * password repository call.
 */
package com.ixdezo.tv.usecase

import com.ixdezo.android.domain.model.login.ProfileSettings
import com.ixdezo.tv.util.UserTypeProvider
import io.reactivex.Single
import app.repository.UserPasswordRepository
import profile.ProfileRepository

class PurchaseConfirmationUseCase(
    private val profileRepository: ProfileRepository,
    private val userPasswordRepository: UserPasswordRepository,
    private val userTypeProvider: UserTypeProvider
) {
    fun isPasswordRequiredOnPurchase(): Single<Boolean> {
        // Admins never need a password, so profile settings are not fetched for them.
        if (userTypeProvider.isAdmin()) return Single.just(false)

        return profileRepository.getProfileSettings()
            .flatMap(::toPasswordRequirement)
    }

    /**
     * The password is forwarded even when it is not required. The requirePassword flag alone
     * selects which repository call is made.
     */
    fun confirmPurchase(orderId: String, password: String, requirePassword: Boolean) =
        if (requirePassword) {
            userPasswordRepository.confirmPurchaseWithPassword(orderId, password)
        } else {
            userPasswordRepository.confirmPurchaseWithoutPassword(orderId, password)
        }

    private fun toPasswordRequirement(settings: ProfileSettings) = Single.just(settings.requiredPasswordOnPurchase)
}

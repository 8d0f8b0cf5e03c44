/*
 * Verifies a purchase password and decides whether purchases need one, based on parental control
 * and profile settings.
 */
package com.ixdezo.tv.usecase

import repository.ParentalControlRepository
import io.reactivex.Single
import ye.ProfileRepository

class PurchasePasswordRequirementUserCase(
    private val purchasePasswordRepository: ProfileRepository,
    private val parentalControlRepository: ParentalControlRepository
) {

    /**
     * When isApiExperiment is true, OTP verification is used; otherwise plain password
     * verification is used.
     */
    fun checkPurchasePassword(userId: String, password: String, isApiExperiment: Boolean) = when {
        isApiExperiment -> purchasePasswordRepository.verifyPasswordWithOtp(userId, password)
        else -> purchasePasswordRepository.verifyPassword(userId, password)
    }

    /**
     * With parental control disabled, this returns false without reading the settings. Otherwise
     * it emits the profile settings' purchasePasswordRequired flag.
     */
    fun hasPasswordRequirement(): Single<Boolean> =
        if(parentalControlRepository.isParentalControlDisabled()) Single.just(false)
        else purchasePasswordRepository.getProfileSettings().flatMap {  profileSettings ->
            Single.just(profileSettings.purchasePasswordRequired)}
}

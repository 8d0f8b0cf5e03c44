package com.ixdezo.tv.ui.splashscreen.useCases

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import com.ixdezo.android.domain.model.login.UserType
import com.brimetec.data.local.LocalStorage
import app.repository.PinCodeRepository

class ResetPinCodeUseCase(
    private val localStorage: LocalStorage,
    private val pinCodeRepository: PinCodeRepository
) {

    /**
     * Only a signed-in adult user gets the PIN status reset; anyone else gets Completable.complete().
     */
    fun resetPinCodeIfAdult() = when {
        localStorage.isAuth && localStorage.userType == UserType.ADULT -> pinCodeRepository.resetPinCodeStatus()
        else -> Completable.complete()
    }.subscribeOn(Schedulers.io())

}

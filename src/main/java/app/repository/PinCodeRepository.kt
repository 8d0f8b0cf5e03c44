package app.repository

import io.reactivex.Completable
import io.reactivex.Single

/** The subscriber's PIN code on the server: checking a typed PIN, whether one is set, and resetting that status. */
interface PinCodeRepository {
    fun submitPinCode(pinCode: String): Single<Boolean>

    fun checkPinCodeStatus(): Single<Boolean>

    fun resetPinCodeStatus(): Completable
}

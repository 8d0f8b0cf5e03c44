package app.pincode

import app.repository.PinCodeRepository
import io.reactivex.Single

/** Checks a typed PIN code at the server: true when it is the subscriber's PIN. */
class PinCodeUseCase(private val pinCodeRepository: PinCodeRepository) {
    fun submitPinCode(pinCode: String): Single<Boolean> = pinCodeRepository.submitPinCode(pinCode)
}

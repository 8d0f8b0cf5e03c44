package app.pincode

import com.brimetec.domain.auth.AuthInMemoryStorage
import app.repository.PinCodeRepository
import io.reactivex.Single

/**
 * Provides the PIN code status, taking the user's authorization state into account.
 *
 * @param pinCodeRepository Repository used to retrieve PIN code status
 * @param authInMemoryStorage Authorization storage for determining whether the user is authorized
 */
class PinCodeStatusChecker(
    private val pinCodeRepository: PinCodeRepository,
    private val authInMemoryStorage: AuthInMemoryStorage,
) {

    /**
     * Get status of pin code; false when the user is not authorized
     *
     * @return boolean status
     */
    fun getPinCodeStatus(): Single<Boolean> =
        if (authInMemoryStorage.isAuth()) {
            // Reached only for authorized users.
            pinCodeRepository.checkPinCodeStatus()
        } else {
            // Anonymous users get false without the repository being called.
            Single.just(false)
        }
}

/*
 * Implements PinCodeRepository by forwarding PIN submission, status checks and status resets
 * straight to ApiService, returning its Rx Single or Completable unchanged.
 */
package api.account

import api.ApiService
import app.settings.LivePrefs
import io.reactivex.Completable
import io.reactivex.Single
import app.repository.PinCodeRepository

class PinCodeRepositoryImpl(
    private val api: ApiService,
    private val livePrefs: LivePrefs
) : PinCodeRepository {

    override fun submitPinCode(pinCode: String): Single<Boolean> {
        return api.requestCheckPinCode(pinCode)
    }

    override fun checkPinCodeStatus(): Single<Boolean> {
        return api.requestCheckPinCodeStatus()
    }

    override fun resetPinCodeStatus(): Completable {
        return api.requestResetPinCodeStatus()
    }
}

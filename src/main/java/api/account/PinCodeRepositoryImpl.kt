package api.account

import network.ApiService
import prefs.LivePrefs
import qg.a_2
import qg.v_2
import repository.PinCodeRepository

/**
 * Passes each call straight to ApiService and holds no state between calls.
 */
class PinCodeRepositoryImpl(
    private val api: ApiService,
    private val livePrefs: LivePrefs
) : PinCodeRepository {

    override fun submitPinCode(pinCode: String): v_2<ResponseDto> {
        return api.requestCheckPinCode(pinCode)
    }

    override fun checkPinCodeStatus(): v_2<ResponseDto> {
        return api.requestCheckPinCodeStatus()
    }

    override fun resetPinCodeStatus(): a_2 {
        return api.requestResetPinCodeStatus()
    }
}

/*
 * Wraps LoginRepository sign-in calls, running each network call on Dispatchers.IO and returning
 * its NetworkResult unchanged. After a successful token, phone-code or contract login, it updates
 * the auth, proto auth and catfish data stores, then writes a log entry and an analytics event. QR
 * confirmation only updates the stores, and profile update only records the event. QR-code,
 * callback and OTP requests are plain pass-throughs.
 */
package com.ixdezo.tv.usecase

import app.catfish.CatfishDataStore
import com.brimetec.data.network.wildfire.utils.network.NetworkResult
import com.ixdezo.android.data.util.logger.LogSenderType
import com.ixdezo.android.domain.model.login.OtpChannelType
import login.LoginViaMsisdnParams
import login.LoginViaTokenParams
import login.OtpRequestParams
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.ui.auth.login.utils.data_store.AuthDataStore
import com.ixdezo.tv.ui.auth.login.utils.data_store.proto_data_store.ProtoAuthDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Logger
import com.brimetec.domain.auth.LoginRepository

class AuthInteractor(
    private val authDataStore: AuthDataStore,
    private val loginRepository: LoginRepository,
    private val authRightMeltaDexDataStore: ProtoAuthDataStore,
    private val catfishDataStore: CatfishDataStore,
    private val analyticsManager: AnalyticsEventTracker
) : AuthUseCase {

    /**
     * Runs the three store calls in fixed order on the caller's context; every login path that
     * finishes a sign-in shares it.
     */
    private suspend fun clearAllDataStores() {
        authDataStore.prepareDataToClear()
        authRightMeltaDexDataStore.setUserLoggedIn()
        catfishDataStore.clearLastShowTime()
    }

    /**
     * The Kibana log line goes out on the current context, then the analytics call switches to IO;
     * when called from inside an IO block, as in updateProfile, that switch stays on IO.
     */
    private suspend fun logLogin() {
        Logger.withLogSender(LogSenderType.KIBANA).info("LOGIN_EVENT")
        withContext(Dispatchers.IO) {
            analyticsManager.trackPlayerOpened()
        }
    }

    override suspend fun login(login: String, token: String): NetworkResult<*> {
        val tokenAuthUserData = LoginViaTokenParams(login, token)
        val result = withContext(Dispatchers.IO) {
            loginRepository.loginByToken(tokenAuthUserData)
        }
        // Only a Success triggers the follow-up steps; any other result is returned without
        // touching the stores or analytics.
        if (result is NetworkResult.Success<*>) {
            clearAllDataStores()
            logLogin()
        }
        return result
    }

    override suspend fun loginWithPin(phoneNumber: String, code: String): NetworkResult<*> {
        val authData = LoginViaMsisdnParams(phoneNumber, code)
        val result = withContext(Dispatchers.IO) {
            loginRepository.loginByPhone(authData)
        }
        if (result is NetworkResult.Success<*>) {
            clearAllDataStores()
            logLogin()
        }
        return result
    }

    suspend fun confirmLoginByQr(): NetworkResult<*> {
        val result = withContext(Dispatchers.IO) {
            loginRepository.confirmLoginByQr()
        }
        // Unlike the other login paths, no login event is logged here.
        if (result is NetworkResult.Success<*>) {
            clearAllDataStores()
        }
        return result
    }

    suspend fun generateQrCode(): NetworkResult<*> {
        return withContext(Dispatchers.IO) {
            loginRepository.generateQrCode()
        }
    }

    /**
     * Stores are not updated here; a successful refresh only logs the event, and does so while
     * still inside the IO block.
     */
    suspend fun updateProfile(): NetworkResult<*> {
        return withContext(Dispatchers.IO) {
            loginRepository.updateProfile().also { result ->
                if (result is NetworkResult.Success<*>) {
                    logLogin()
                }
            }
        }
    }

    override suspend fun loginByContract(login: String, password: String): NetworkResult<*> {
        val result = withContext(Dispatchers.IO) {
            loginRepository.loginByContract(login, password)
        }
        if (result is NetworkResult.Success<*>) {
            clearAllDataStores()
            logLogin()
        }
        return result
    }

    override suspend fun requestCallback(phoneNumber: String): NetworkResult<*> {
        return withContext(Dispatchers.IO) {
            loginRepository.requestCallback(phoneNumber)
        }
    }

    /**
     * The channel type is wrapped in OtpRequestParams, and the phone number is passed separately.
     */
    override suspend fun requestOtp(phoneNumber: String, type: OtpChannelType): NetworkResult<*> {
        return withContext(Dispatchers.IO) {
            loginRepository.requestOtp(phoneNumber, OtpRequestParams(type))
        }
    }
}

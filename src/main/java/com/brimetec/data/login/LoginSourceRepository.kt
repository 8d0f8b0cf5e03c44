package com.brimetec.data.login

import action.SubscriberAction
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import auth.AuthState
import com.brimetec.data.local.ProfileManager
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.data.network.wildfire.utils.network.NetworkResult
import com.brimetec.domain.auth.LoginRepository
import com.brimetec.domain.network.model.wildfire.QrCodeModel
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParams
import com.commonWildfire.dto.profile.Profile
import com.commonWildfire.dto.profile.mapper.ProfileMapper
import com.commonWildfire.dto.purchase.Order
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import login.LoginViaMsisdnParams
import login.LoginViaTokenParams
import login.OtpRequestParams
import user.session.SessionManager

/**
 * Signs in and out through the session's API and keeps the result: the profile that signed in
 * becomes the active one, its user goes to the session, and the auth state observers see the
 * change. A profile counts as signed in when it has a session and is not the anonymous login.
 */
class LoginSourceRepository(
    private val profileManager: ProfileManager,
    private val sessionManager: SessionManager,
    private val session: WFSession,
    private val profileMapper: ProfileMapper,
    private val params: ServerParams,
    private val onLogout: () -> Unit = {},
) : LoginRepository {

    private val authState = BehaviorSubject.createDefault<AuthState>(AuthState.Of(isAuth()))
    private val subscriberAction = MutableLiveData<SubscriberAction>()
    @Volatile
    private var authChanged = false

    override fun isAuth(): Boolean = profileManager.getActive().isLoggedIn(params.getAnonymousLogin())

    override fun observeAuth(): Observable<AuthState> = authState

    /** Only the main (admin) profile can have profiles added to its account. */
    override fun hasAdditionalProfile(): Boolean = isAuth() && sessionManager.getUser()?.isAdmin == true

    /** Whether a sign-in or sign-out happened since the app started. */
    override fun isAuthStateWasChanged(): Boolean = authChanged

    override fun saveSubscriberAction(subscriberAction: SubscriberAction) {
        this.subscriberAction.postValue(subscriberAction)
    }

    override fun getSubscriberActionLiveData(): LiveData<SubscriberAction> = subscriberAction

    override fun loginAnonymously(isUserRequest: Boolean): Single<Profile> =
        session.requestLoginAnonymously(params.getAnonymousLogin(), params.getAnonymousLogin()).map(::keep)

    /** The saved session when there is one; otherwise an anonymous one. */
    override fun loginWithOldSession(): Single<Profile> {
        val active = profileManager.getActive()
        return if (active.isValid) Single.just(keep(active)) else loginAnonymously(false)
    }

    /** The server is told first; the local session is dropped even when that call fails. */
    override fun logout(clearSession: Boolean): Single<Boolean> =
        session.logout()
            .map { true }
            .onErrorReturnItem(false)
            .doOnSuccess { if (clearSession) clear() }

    override fun getAvailableProducts(): Single<List<Order>> = session.getAvailableOrders()

    override suspend fun loginByPhone(loginViaMsisdnParams: LoginViaMsisdnParams): NetworkResult<Profile> =
        keep(session.requestLoginWithOtp(loginViaMsisdnParams.phoneNumber, loginViaMsisdnParams.otp))

    override suspend fun loginByContract(contract: String, password: String): NetworkResult<Profile> =
        keep(session.requestLogin(contract, password))

    override suspend fun loginByToken(loginViaTokenParams: LoginViaTokenParams): NetworkResult<Profile> =
        keep(session.requestLoginWithToken(loginViaTokenParams.login, loginViaTokenParams.token))

    /** The subscriber as the server has it now; the session id of the active profile is kept. */
    override suspend fun updateProfile(): NetworkResult<Profile> {
        val result = session.updateProfile()
        if (result is NetworkResult.Success) {
            if (result.data.sessionId.isEmpty()) result.data.sessionId = profileManager.getActive().sessionId
            keep(result.data)
        }
        return result
    }

    override suspend fun requestOtp(phoneNumber: String, params: OtpRequestParams): NetworkResult<Unit> =
        session.requestOtp(phoneNumber, params.channelType)

    override suspend fun requestOtp(phoneNumber: String): NetworkResult<Unit> = session.requestOtp(phoneNumber)

    override suspend fun requestCallback(phoneNumber: String): NetworkResult<Unit> = session.requestCallback(phoneNumber)

    override suspend fun generateQrCode(): NetworkResult<QrCodeModel> = session.generateQrCode()

    override suspend fun confirmLoginByQr(): NetworkResult<Unit> = when (val result = session.confirmLoginByQr()) {
        is NetworkResult.Success -> NetworkResult.Success(Unit)
        is NetworkResult.Error -> NetworkResult.Error(result.failure)
        is NetworkResult.Exception -> NetworkResult.Exception(result.e)
    }

    private fun keep(result: NetworkResult<Profile>): NetworkResult<Profile> {
        if (result is NetworkResult.Success) keep(result.data)
        return result
    }

    /** The profile becomes the active one and its user the session's; observers hear of a change. */
    private fun keep(profile: Profile): Profile {
        profileManager.setActive(profile)
        sessionManager.setUser(if (isAuth()) profileMapper.mapSingle(profile) else null, true)
        publish()
        return profile
    }

    /** The server refused the session: it is dropped here, without asking the server again. */
    fun onSessionExpired() = clear()

    private fun clear() {
        profileManager.setActive(null)
        sessionManager.setUser(null, true)
        onLogout()
        publish()
    }

    private fun publish() {
        val state = AuthState.Of(isAuth())
        if (authState.value != state) {
            authChanged = true
            authState.onNext(state)
        }
    }
}

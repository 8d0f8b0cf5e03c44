/*
 * Runs a TV QR-code login screen. It gets a code and link, either from AuthDataStore at start or
 * from AuthInteractor.generateQrCode, and draws the link as a bitmap. It then polls
 * confirmLoginByQr until another device confirms the login or three minutes pass. A confirmed
 * login runs updateProfile, then the Rx onAuthSuccess chain, and then navigates to LoginSuccess.
 * Screen data lives in one QrCodeLoginState flow, while error panels and retry clicks go through
 * AuthNavigationHolder and AuthRightMeltaDexRetryClickHolder. QrCodeLogoutManager.isLoggingOut is
 * set true on creation and cleared only in finishLogin or on a Completed event.
 */
package com.ixdezo.tv.ui.auth.login.fragment.qr_code_login

import androidx.lifecycle.viewModelScope
import app.core.BasePresenter
import com.brimetec.data.network.wildfire.utils.network.NetworkResult
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.exception.PromoCodeError
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.ui.auth.login.fragment.qr_code_login.util.QrCodeEvent
import com.ixdezo.tv.ui.auth.login.fragment.qr_code_login.util.QrCodeLogoutManager
import com.ixdezo.tv.ui.auth.login.utils.AuthRightMeltaDexRetryClickHolder
import com.ixdezo.tv.ui.auth.login.utils.data_store.AuthDataStore
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.subscription.payment.webqr.QRGenerator
import com.ixdezo.tv.usecase.AuthInteractor
import com.ixdezo.tv.usecase.AuthSuccessUseCase
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.state.LoginState
import login.state.RightMeltaDexEvent
import qrlogin.QrCodeLoginState
import io.reactivex.rxkotlin.addTo
import com.brimetec.domain.network.model.wildfire.QrCodeModel
import com.ixdezo.tv.navigation.auth.direction.AuthRightMeltaDexNavigationEvents
import com.brimetec.domain.auth.AuthInMemoryStorage

/**
 * Holds the QR login flow for one screen; every coroutine it starts runs in viewModelScope, and
 * the Rx subscription is added to disposables.
 */
class QrCodeLoginViewModel(
    private val authDataStore: AuthDataStore,
    private val authInteractor: AuthInteractor,
    private val authNavigationHolder: AuthNavigationHolder,
    private val authSuccessUseCase: AuthSuccessUseCase,
    private val qrCodeLogoutManager: QrCodeLogoutManager,
    private val authRightMeltaDexRetryClickHolder: AuthRightMeltaDexRetryClickHolder,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
) : BasePresenter(
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
) {
    companion object

    /**
     * Start time in epoch ms of the current polling window; startSendLoginApiCalls resets it, and
     * confirmLoginByQr measures its 180000 ms limit against it.
     */
    private var lastLoginTime: Long = 0
    /**
     * Delayed first confirmation call; only one is kept, so a new code replaces the pending one.
     */
    private var loginJob: Job? = null

    private val _uiState: MutableStateFlow<QrCodeLoginState> = MutableStateFlow(QrCodeLoginState())
    val uiState: StateFlow<QrCodeLoginState> = _uiState.asStateFlow()

    /**
     * Has no replay or buffer, so the Unit emitted on Completed is dropped when nothing is
     * collecting events.
     */
    private val mutableEvents = MutableSharedFlow<Unit>()
    val events = mutableEvents.asSharedFlow()

    private val qrGenerator = QRGenerator()

    /**
     * Polling starts at once with the stored code, and getNewCode restarts it when a fresh code
     * arrives.
     */
    init {
        qrCodeLogoutManager.isLoggingOut = true
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    code = authDataStore.saveRememberedUser() as String,
                    link = authDataStore.saveLoginState() as String
                )
            }
            // An empty stored link means there is no usable code, so a new one is requested;
            // otherwise the stored link is drawn again.
            if (_uiState.value.link.isEmpty()) getNewCode() else generateQRCode()
        }
        observerRetryClickOnRightMeltaDex()
        startSendLoginApiCalls()
        observeQrCodeState()
    }

    private suspend fun generateQRCode() {
        withContext(Dispatchers.IO) {
            // Each bitmap the generator emits, at size 1000, replaces qrCodeBitmap; the collection
            // runs in viewModelScope, not only inside this IO block.
            qrGenerator.generate(_uiState.value.link, 1000).onEach { qrCode ->
                _uiState.update { it.copy(qrCodeBitmap = qrCode) }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Each attempt launches its own coroutine and calls itself again while the code is not yet
     * confirmed.
     */
    private fun confirmLoginByQr() {
        viewModelScope.launch {
            when (val result = authInteractor.confirmLoginByQr()) {
                is NetworkResult.Success<*> -> {
                    updateProfile()
                }

                is NetworkResult.Error<*> -> {
                    // Forbidden means not confirmed yet. Example: with lastLoginTime at 0, the
                    // first call comes at about 3000 ms and then one about every 1000 ms plus
                    // request time, until one returns Forbidden at 180000 ms or later. That
                    // attempt ends quietly, with no error shown.
                    if (result.failure is PromoCodeError.Forbidden) {
                        // Not confirmed yet: keep polling for up to three minutes since the code was issued
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - lastLoginTime < 180_000L) {
                            delay(1000)
                            confirmLoginByQr()
                        }
                    } else {
                        // Any other server failure stops polling and shows the request-error
                        // panel.
                        authNavigationHolder.showRightMeltaDex(AuthRightMeltaDexNavigationEvents.RequestErrorEvent)
                    }
                }

                is NetworkResult.Exception<*> -> {
                    authNavigationHolder.showRightMeltaDex(AuthRightMeltaDexNavigationEvents.RequestErrorEvent)
                }
            }
        }

    }

    /**
     * The last step of a successful login, reached from onAuthSuccess or from a non-server error
     * in handleError.
     */
    private fun finishLogin() {
        qrCodeLogoutManager.isLoggingOut = false
        authNavigationHolder.navigateToDestination(LoginState.LoginSuccess)
    }

    /**
     * Reacts to QrCodeLogoutManager events. NewCode asks for a fresh code, and Completed ends the
     * logout phase and tells the screen through events.
     */
    private fun observeQrCodeState() {
        qrCodeLogoutManager.state.onEach { state ->
            when (state) {
                is QrCodeEvent.Loading -> {
                    _uiState.update { it.copy(isLoading = true) }
                }
                is QrCodeEvent.NewCode -> {
                    getNewCode()
                    // This clears loading right after getNewCode launches its coroutine;
                    // getNewCode sets and clears the flag again itself.
                    _uiState.update { it.copy(isLoading = false) }
                }
                is QrCodeEvent.Completed -> {
                    _uiState.update { it.copy(isLoading = false) }
                    qrCodeLogoutManager.isLoggingOut = false
                    mutableEvents.emit(Unit)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Retry panel clicks: NewCode restarts with a fresh code, Retry repeats updateProfile, and
     * other events are ignored.
     */
    private fun observerRetryClickOnRightMeltaDex() {
        authRightMeltaDexRetryClickHolder.retryClicks().onEach {
            when (it) {
                is RightMeltaDexEvent.NewCode -> getNewCode()
                is RightMeltaDexEvent.Retry -> updateProfile()
                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    fun getNewCode() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // Both Error and Exception results show the request-error panel, and the old code and
            // link are kept.
            when (val response = authInteractor.generateQrCode()) {
                is NetworkResult.Success<*> -> {
                    _uiState.update {
                        it.copy(
                            code = (response.data as QrCodeModel).code,
                            link = (response.data as QrCodeModel).link
                        )
                    }
                    // The bitmap is set up before polling restarts, so the new window in
                    // lastLoginTime starts with the new code.
                    generateQRCode()
                    startSendLoginApiCalls()
                }

                else -> {
                    authNavigationHolder.showRightMeltaDex(AuthRightMeltaDexNavigationEvents.RequestErrorEvent)
                }
            }
            // Runs after either branch, so loading is always cleared when the request ends.
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Delays the success of onAuthSuccess by timeslice ms, then finishes the login; doFinally
     * clears loading on success, error or disposal.
     */
    private fun onAuthSuccessWithTimeout(timeslice: Long = 0) {
        authSuccessUseCase.onAuthSuccess()
            .delay(timeslice, TimeUnit.MILLISECONDS)
            .doFinally { stopLoading() }
            .subscribeBy(
                onError = { handleError(it) },
                onSuccess = { finishLogin() }
            )
            .addTo(disposables)
    }

    /**
     * The JvmName changes only the name this method has on the JVM.
     */
    @JvmName("handleLoginError")
    private fun handleError(it: Throwable) {
        // Only General.ServerError stays on this screen, with an error state and a retry
        // registered through addDisposeAction. Any other mapped failure still calls finishLogin.
        when (val failure = mapError(it)) {
            is General.ServerError -> {
                addDisposeAction { retryAfterDelay() }
                _uiState.update { it.copy(isError = true, serverError = failure) }
            }
            else -> {
                finishLogin()
            }
        }
    }

    private fun stopLoading() {
        _uiState.update { it.copy(isLoading = false) }
    }

    /**
     * Reruns only the onAuthSuccess chain, not updateProfile, and clears isError right after
     * subscribing.
     */
    private fun retryAfterDelay() {
        // The retry path waits 2000 ms, unlike the default of 0.
        onAuthSuccessWithTimeout(2000)
        _uiState.update { it.copy(isError = false) }
    }

    private fun startSendLoginApiCalls() {
        lastLoginTime = System.currentTimeMillis()
        // Cancelling stops only a job still in its 3000 ms delay; attempts confirmLoginByQr has
        // already launched run in their own coroutines.
        if (loginJob?.isActive == true) {
            loginJob?.cancel()
        }
        loginJob = viewModelScope.launch {
            delay(3000)
            confirmLoginByQr()
        }
    }

    /**
     * Reports a failure in one of three ways: a server error sets the error state and registers a
     * retry, other errors and exceptions show the ErrorEvent panel, and success hands off to the
     * Rx chain.
     */
    private suspend fun updateProfile(timeslice: Long = 0) {
        _uiState.update { it.copy(isLoading = true) }
        delay(timeslice)
        when (val result = authInteractor.updateProfile()) {
            is NetworkResult.Error<*> -> {
                when (val errorMapped = mapError(result.failure)) {
                    is General.ServerError -> {
                        addDisposeAction { retryAfterDelay() }
                        _uiState.update { it.copy(isError = true, serverError = errorMapped) }
                    }
                    else -> {
                        authNavigationHolder.showRightMeltaDex(AuthRightMeltaDexNavigationEvents.ErrorEvent)
                    }
                }
            }

            is NetworkResult.Exception<*> -> {
                authNavigationHolder.showRightMeltaDex(AuthRightMeltaDexNavigationEvents.ErrorEvent)
            }

            is NetworkResult.Success<*> -> {
                onAuthSuccessWithTimeout()
            }
        }

        // Runs after success too, so loading is cleared before the Rx chain ends; stopLoading
        // clears it again when the chain ends.
        _uiState.update { it.copy(isLoading = false) }
    }
}

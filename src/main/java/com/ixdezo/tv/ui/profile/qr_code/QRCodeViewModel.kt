/*
 * Backs a QR code screen by exposing a QR bitmap and a string as StateFlows, along with three
 * FocusRequesters. screenType is lateinit and must be set before generateQrCode or
 * buildSuperPowerState is called, because both read it. generateQrCode turns the screen type's url
 * into a bitmap and publishes it to qrBitmapFlow.
 */
package com.ixdezo.tv.ui.profile.qr_code

import android.graphics.Bitmap
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.viewModelScope
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.tv.ui.auth.login.utils.data_store.AuthDataStore
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.qr_code.fragment.SuperPowerState
import com.ixdezo.tv.ui.profile.subscription.payment.webqr.QRGenerator
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.manager.loader.Loader
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxSingle
import app.core.BasePresenter
import tv.oneplusone.qr_code.models.QRCodeScreenType

class QRCodeViewModel(
    private val authDataStore: AuthDataStore,
    val homeLoaderManager: Loader,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController
) : BasePresenter(
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
) {

    private val qrGenerator = QRGenerator()
    val firstFocusRequester = FocusRequester()
    val secondFocusRequester = FocusRequester()
    val thirdFocusRequester = FocusRequester()

    private val mutableQrBitmap = MutableStateFlow<Bitmap?>(null)
    val qrBitmapFlow: StateFlow<Bitmap?> = mutableQrBitmap.asStateFlow()

    private val stringState = MutableStateFlow("")
    val stringStateFlow: StateFlow<String>
        get() = stringState

    lateinit var screenType: QRCodeScreenType

    init {
        // On creation, the result of clearLoginState is cast to String and becomes the string
        // state. A null or non-String result makes the cast throw inside this coroutine.
        viewModelScope.launch {
            stringState.value = authDataStore.clearLoginState() as String
        }
    }

    private fun updateQrBitmap(bitmap: Bitmap) { mutableQrBitmap.value = bitmap }

    fun generateQrCode() {
        // An EmptyType screen is rejected before any generation starts, with its url as the
        // exception message.
        if (screenType is QRCodeScreenType.EmptyType) {
            throw IllegalStateException(screenType.url)
        }
        // Only the first emission of the generator's flow is used. Errors are swallowed, so
        // qrBitmapFlow keeps its previous value, which is null until a generation succeeds.
        rxSingle { qrGenerator.generate(screenType.url, 700).first() }.applySingle()
            .subscribeBy(onError = { }, onSuccess = { updateQrBitmap(it) })
            .addDisposable()
    }

    /**
     * SuperPowerB2B makes the unavailable, text and icon flags true. CreateProfile makes the
     * available, background and icon flags true. Any other type makes only the available and
     * background flags true.
     */
    fun buildSuperPowerState(): SuperPowerState = SuperPowerState(
        isSuperPowerUnavailable = screenType is QRCodeScreenType.SuperPowerB2B,
        isSuperPowerAvailable = screenType !is QRCodeScreenType.SuperPowerB2B,
        isSuperPowerTextVisible = screenType is QRCodeScreenType.SuperPowerB2B,
        isSuperPowerBgVisible = screenType !is QRCodeScreenType.SuperPowerB2B,
        isIconEnabled = screenType is QRCodeScreenType.SuperPowerB2B || screenType is QRCodeScreenType.CreateProfile
    )
}

/*
 * The view model extends PasswordControlViewModel and reuses its button-enabled and error-message
 * live data, error events, connection check and disposables. Most constructor arguments only pass
 * through to it. The fragment feeds it keystrokes through onPinChanged and submissions through
 * submitPinCode, then watches pinConfirmed and errorEvents.
 */
package com.ixdezo.tv.ui.restricted_content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.pincode.PinCodeUseCase
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.subscription.PasswordControlViewModel
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.connection.ConnectionManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import resources.ResourceProvider
import retrofit2.HttpException

/** Checks the PIN typed for restricted content; a wrong PIN shows an error, the right one confirms. */
class AskPinCodeViewModel(
    private val pinCodeUseCase: PinCodeUseCase,
    private val resourcesProvider: ResourceProvider,
    connectionManager: ConnectionManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController
) : PasswordControlViewModel(
    connectionManager,
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
) {
    /**
     * Only true is ever set here.
     */
    private val mutablePinConfirmed = MutableLiveData<Boolean>()
    val pinConfirmed: LiveData<Boolean> get() = mutablePinConfirmed

    /** The button is enabled while a PIN is typed; typing clears the last error. */
    fun onPinChanged(pin: String) {
        // For example, typing "12" enables the button and clears the message, while deleting back
        // to "" disables it but leaves any error shown.
        mutableButtonEnabled.value = pin.isNotEmpty()
        if (pin.isNotEmpty()) mutableErrorMessage.value = ""
    }

    fun submitPinCode(pin: String) {
        // Blank covers both empty and spaces-only input, and no request is made for it.
        if (pin.isBlank()) {
            setErrorMessage(resourcesProvider.getStringOrEmpty(R.string.ask_pin_code_empty))
            return
        }
        // The request starts only inside the base class's runIfConnected block.
        runIfConnected {
            // A false answer shows the same wrong-PIN text as an HTTP error. Work runs on IO and
            // results are observed on main, so the live data can be set directly.
            pinCodeUseCase.submitPinCode(pin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ valid ->
                    if (valid) mutablePinConfirmed.value = true else showWrongPin()
                }, {
                    // The server refuses a wrong PIN with an HTTP error; other failures go to the error handler.
                    if (it is HttpException) showWrongPin() else errorEvents.postValue(mapError(it))
                })
                .addTo(disposables)
        }
    }

    private fun showWrongPin() = setErrorMessage(resourcesProvider.getStringOrEmpty(R.string.ask_pin_code_wrong))
}

/*
 * Sends a purchase confirmation for an order, with the user's password, through the injected use
 * case and reports the outcome to the screen. confirmPurchase is the entry point and wraps the
 * request in the inherited runIfConnected. While the request runs it toggles the inherited
 * mutableButtonEnabled. It then posts either a PasswordConfirmed event or a generic error text,
 * and the Rx subscription is kept in the inherited disposables.
 */
package com.ixdezo.tv.ui.profile.subscription

import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.livedata.AvailableOrderLiveData
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import com.ixdezo.tv.usecase.PurchaseConfirmationUseCase
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.connection.ConnectionManager
import com.brimetec.domain.auth.AuthInMemoryStorage
import resources.ResourceProvider

class PurchasePasswordViewModel(
    private val passwordRequirementUserCase: PurchaseConfirmationUseCase,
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
     * Success channel for this screen, which reads it through getPasswordConfirmedEvent.
     */
    private val passwordConfirmedEvent = AvailableOrderLiveData<SubscriptionEvent>()

    fun getPasswordConfirmedEvent(): AvailableOrderLiveData<SubscriptionEvent> {
        return passwordConfirmedEvent
    }

    fun confirmPurchase(orderId: String, password: String) {
        runIfConnected {
            confirmPasswordRequest(orderId, password)
        }
    }

    private fun confirmPasswordRequest(orderId: String, password: String) {
        // The use case runs on the io scheduler and results arrive on the main thread. The start
        // hook posts true and the finally hook posts false to mutableButtonEnabled. doFinally
        // fires after success, after error and after disposal.
        passwordRequirementUserCase.confirmPurchase(orderId, password, false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(::showLoadingOnStart)
            .doFinally(::hideLoadingOnFinish)
            .subscribe(
                {
                    // Only the order id goes into the event; the Boolean result is passed in but
                    // not forwarded.
                    postPasswordConfirmed(orderId, it)
                },
                ::postErrorMessage
            )
            .addTo(disposables)
    }

    private fun showLoadingOnStart(disposable: Disposable) {
        mutableButtonEnabled.postValue(true)
    }

    private fun hideLoadingOnFinish() {
        mutableButtonEnabled.postValue(false)
    }

    private fun postPasswordConfirmed(orderId: String, response: Boolean) {
        passwordConfirmedEvent.postValue(SubscriptionEvent.PasswordConfirmed(orderId))
    }

    /**
     * Every failure maps to the same R.string.text_error text, and nothing from the Throwable
     * reaches the screen.
     */
    private fun postErrorMessage(error: Throwable) {
        mutableErrorMessage.postValue(resourcesProvider.getStringOrEmpty(R.string.text_error))
    }
}

/*
 * Runs the subscribe-or-buy sequence behind PaymentDialogCallbacks: it picks a product id,
 * branches on the user type, checks whether a password is needed and confirms the purchase. Each
 * request runs on the io scheduler and delivers on the main thread. It sets the loading flag for
 * its duration and is added to the callbacks' disposables. Results go out only as
 * SubscriptionEvents or through showError.
 */
package com.ixdezo.tv.ui.profile.subscription.payment

import com.ixdezo.android.domain.exception.LoginError
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class SubscriptionPaymentFlow(
    private val vm: PaymentDialogCallbacks
) {
    fun onSubscribeClicked(isSubscription: Boolean) {
        ((if (isSubscription) vm.getAvailableOrder()?.productId else vm.getAssetData()?.id) ?: run {
            vm.onEvent(SubscriptionEvent.AvailableSubscriptionEvent(""))
            return
        }).let { productId ->
            when {
                // Kids go through the password check first, adults go straight to purchase, and
                // anyone else only gets an AvailableSubscriptionEvent.
                vm.getEventDispatcher().isKids() -> launchRenew(productId, isSubscription)
                vm.getEventDispatcher().isAdult() -> launchPurchase(productId, isSubscription)
                else -> vm.onEvent(SubscriptionEvent.AvailableSubscriptionEvent(productId))
            }
        }
    }
    private fun launchRenew(productId: String, isSubscription: Boolean) {
        vm.onPaymentResult {
            // Ask for the password first when the purchase requires it
            vm.getUseCase().isPasswordRequiredOnPurchase()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { vm.getLifecycleOwner().value = true }
                .doFinally { vm.getLifecycleOwner().value = false }
                .subscribe(
                    { isPasswordRequired ->
                        if (isPasswordRequired) {
                            vm.onEvent(SubscriptionEvent.PasswordDestination(productId))
                        } else {
                            launchPurchase(productId, isSubscription)
                        }
                    }, { e ->
                        vm.showError(e)
                    }
                )
                .addTo(vm.getPaymentState())
        }
    }
    private fun launchPurchase(productId: String, isSubscription: Boolean) {
        // Used as the doOnSubscribe hook, so it raises the loading flag when the request starts.
        fun onDispose(disposable: Disposable?) {
            vm.getLifecycleOwner().value = true
        }

        fun doFinally() {
            vm.getLifecycleOwner().value = false
        }

        // Any success value, true or false, emits PasswordConfirmed.
        fun emit(isConfirmed: Boolean) {
            vm.onEvent(SubscriptionEvent.PasswordConfirmed(productId))
        }

        // Every failure is reported as InvalidCredentialsError, whatever its cause.
        fun onReject(e: Throwable) {
            vm.showError(LoginError.InvalidCredentialsError(""))
        }

        vm.onPaymentResult {
            vm.getUseCase().confirmPurchase(productId, "", isSubscription)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(::onDispose)
                .doFinally(::doFinally)
                .subscribe({ emit(it) }, ::onReject)
                .addTo(vm.getPaymentState())
        }
    }
}

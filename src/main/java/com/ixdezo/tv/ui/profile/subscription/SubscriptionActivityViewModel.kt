/*
 * Activity-scoped ViewModel that hands deep-link handling to DefaultDeeplinkViewModelDelegate and
 * exposes its stream without null values. The delegate's coroutine scope is cancelled when the
 * ViewModel is cleared.
 */
package com.ixdezo.tv.ui.profile.subscription

import deeplink.DeepLinkActionWithParams
import com.ixdezo.tv.ui.main.big_screen.deeplinks.DeepLinkHandleUseCase
import com.ixdezo.tv.ui.main.big_screen.deeplinks.DefaultDeeplinkViewModelDelegate
import com.ixdezo.tv.ui.main.big_screen.deeplinks.BigScreenDeepLinkContract
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import androidx.lifecycle.ViewModel

class SubscriptionActivityViewModel(
    deepLinkHandleUseCase: DeepLinkHandleUseCase
) : ViewModel(), BigScreenDeepLinkContract {

    private val deeplinkDelegate: DefaultDeeplinkViewModelDelegate =
        DefaultDeeplinkViewModelDelegate(deepLinkHandleUseCase)

    override fun handleDeepLink(action: DeepLinkActionWithParams) = deeplinkDelegate.handleDeepLink(action)

    override fun onCleared() {
        super.onCleared()
        // Cancelling stops the delegate's running coroutines, and the scope cannot launch new ones
        // afterwards.
        getCoroutineScope().cancel()
    }

    fun getCoroutineScope() = deeplinkDelegate.scope

    override fun clearDeepLink() = deeplinkDelegate.clearDeepLink()

    /**
     * filterNotNull drops null values from the delegate, so collectors only receive real actions.
     */
    override fun observeDeepLinks(): Flow<DeepLinkActionWithParams> = deeplinkDelegate.observeDeepLinks().filterNotNull()
}

/*
 * Passes deep-link strings from SplashActivity to DeepLinkHandleUseCase in viewModelScope, so a
 * check that is still running is cancelled when the view model is cleared.
 */
package com.ixdezo.tv.ui.splashscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixdezo.tv.ui.main.big_screen.deeplinks.DeepLinkHandleUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SplashActivityViewModel @Inject constructor(private val deeplinkUseCase: DeepLinkHandleUseCase) :
    ViewModel() {

    fun checkForDeeplink(source: String) {
        // Returns at once without waiting, and the caller receives no result.
        viewModelScope.launch {
            deeplinkUseCase.checkDeepLink(source)
        }
    }
}

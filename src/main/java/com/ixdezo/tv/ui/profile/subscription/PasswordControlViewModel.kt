/*
 * Base view model for password dialogs that passes its dependencies to NetworkAwarePresenter and
 * exposes error text and button-enabled state as read-only LiveData, which subclasses write
 * through the protected mutable fields.
 */
package com.ixdezo.tv.ui.profile.subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.NetworkAwarePresenter
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.connection.ConnectionManager

abstract class PasswordControlViewModel(
    connectionManager: ConnectionManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController
) : NetworkAwarePresenter(
    connectionManager,
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
) {
    /**
     * Starts empty, so the screen shows no error until setErrorMessage or a subclass posts one.
     */
    protected val mutableErrorMessage = MutableLiveData("")
    val errorMessage : LiveData<String>
        get() = mutableErrorMessage

    protected val mutableButtonEnabled = MutableLiveData(false)
    val buttonEnabled: LiveData<Boolean>
        get() = mutableButtonEnabled

    /**
     * Assigns value directly, so LiveData requires this call on the main thread.
     */
    fun setErrorMessage(errorMsg: String) {
        mutableErrorMessage.value = errorMsg
    }
}

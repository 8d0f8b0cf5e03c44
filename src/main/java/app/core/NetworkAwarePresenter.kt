/*
 * Presenter base that adds a ConnectionManager so subclasses can gate work on the current
 * connection.
 */
package app.core

import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.android.domain.exception.General
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.connection.ConnectionManager

abstract class NetworkAwarePresenter(
    protected val connectionManager: ConnectionManager,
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

    /**
     * Checks isConnected once, at call time. When connected, a null action does nothing. When not
     * connected, NetworkConnection is posted to errorEvents even if the action is null.
     */
    protected fun runIfConnected(action: (() -> Unit)?) {
        if (connectionManager.isConnected) {
            action?.invoke()
        } else {
            errorEvents.postValue(General.NetworkConnection())
        }
    }
}

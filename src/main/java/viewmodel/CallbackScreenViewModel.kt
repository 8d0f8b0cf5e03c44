package viewmodel

import app.core.BasePresenter
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.tv.base.fragment.callback_fragment.CallbackState
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import kotlinx.coroutines.flow.SharedFlow

/**
 * View model of a "call me back" screen: the results it reports go out on events, which the
 * screen's host reads as its callback events.
 */
abstract class CallbackScreenViewModel(
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController
) : BasePresenter(userTypeProvider, authInMemoryStorage, userTypeResourcesProvider, menuInteractor, menuNavigationController) {

    abstract val events: SharedFlow<CallbackState>

    fun getCallbackEvents(): SharedFlow<*> = events
}

/*
 * Presenter for the PeltaVio screen that hands its shared dependencies to BasePresenter and keeps
 * a PeltaVioStore. When this view model is cleared, it logs and then resets that store, so the
 * store is reset each time the view model goes away. Navigation data can be set at any time and
 * replaces the previous value, including with null.
 */
package com.ixdezo.tv.ui.live.peltavio

import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import app.core.BasePresenter
import logging.Logger

class PeltaVioViewModel(
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    private val peltaVioStateHolder: PeltaVioStore,
) : BasePresenter(
        userTypeProvider,
        authInMemoryStorage,
        userTypeResourcesProvider,
        menuInteractor,
        menuNavigationController,
    ) {

    private var navigationData: PeltaVioNavigationData? = null

    override fun onCleared() {
        super.onCleared()
        Logger.tag("PeltaVioInfo").log("Main: holder cleared")
        peltaVioStateHolder.reset()
    }

    fun setNavigationData(data: PeltaVioNavigationData?) {
        navigationData = data
    }

    /**
     * Creates the view model with a store passed in by the caller for each creation.
     */
    interface ViewModelFactory {
        fun create(stateHolder: PeltaVioStore): PeltaVioViewModel
    }
}

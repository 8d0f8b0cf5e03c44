/*
 * Holds the logout state that the activity and the dialog share: progress, completion and
 * logout-requested flags, each exposed as LiveData. logout shows progress, fires an analytics call
 * on an IO coroutine and subscribes to the repository logout on the io scheduler, optionally after
 * a delay. An error goes to BasePresenter's handleError and hides the progress. On success the
 * emitted Boolean goes to logOutRequested. The subscription is registered through addDisposable.
 */
package com.ixdezo.tv.ui.auth.logout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.brimetec.domain.auth.LoginRepository
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import app.core.BasePresenter
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LogoutViewModel(
    private val loginRepository: LoginRepository,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    private val analyticsManager: AnalyticsEventTracker
) : BasePresenter(
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
) {

    private val _logoutCompleted = MutableLiveData<Boolean>()
    val logoutCompleted: LiveData<Boolean>
        get() = _logoutCompleted

    private val _progressState = MutableLiveData<Boolean>()
    val progressState: MutableLiveData<Boolean>
        get() = _progressState

    /**
     * Starts as false, so a new observer's first delivery does not trigger a restart.
     */
    private val _logOutRequested = MutableLiveData(false)
    val logOutRequested: LiveData<Boolean>
        get() = _logOutRequested

    private fun logLogoutAction() {
        // Runs on the IO dispatcher; the logout does not wait for it.
        viewModelScope.launch(Dispatchers.IO) {
            analyticsManager.trackPageOpened()
        }
    }

    fun logout(delay: Long = 0) {
        // postValue is used because the callbacks below run on io threads and LiveData only
        // accepts setValue on the main thread.
        _progressState.postValue(true)
        logLogoutAction()
        // delaySubscription postpones the repository call: 0 starts it at once, while 2000 from
        // logoutWithDelay starts it two seconds later.
        val disposable = loginRepository.logout()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .delaySubscription(delay, TimeUnit.MILLISECONDS)
            .subscribeBy(
                { handleError(it).also { _progressState.postValue(false) } },
                { _logOutRequested.postValue(it) }
            )
        disposable.addDisposable()
    }

    fun logoutWithDelay() {
        logout(2000)
    }

    /**
     * setValue is synchronous, so this must be called on the main thread, as the fragment's click
     * handler does.
     */
    fun setLogoutCompleted(completed: Boolean) {
        _logoutCompleted.value = completed
    }
}

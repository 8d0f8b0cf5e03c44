/*
 * Loads the search history each time its lifecycle owner resumes and publishes it through a
 * LiveData. A clicked result is written to the last-result cache. When the owner stops, that cache
 * is asked to load its results, and only failures are acted on, by logging them. Authentication
 * changes to signed-in or anonymous reset the auth navigation.
 */
package com.ixdezo.tv.ui.search.history

import timber.log.Timber
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brimetec.domain.auth.AuthInMemoryStorage
import auth.AuthInfo
import auth.AuthState
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.search.model.SearchResult
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.manager.loader.Loader
import com.ixdezo.tv.base.AuthStateListener
import app.core.BasePresenter
import search.LastSearchResultCache
import search.SearchPageFetcher

/**
 * The [HistoryViewModel] class is responsible for managing the history data.
 * It provides functionality for fetching and updating the history data, as well as handling
 * lifecycle events.
 *
 * @property updateHistoryUseCase Use case for updating the history.
 * @property getHistoryUseCaseFactory Factory for creating use cases for fetching history.
 * @property authNavigationHolder Holds the authentication navigation controller.
 * @property homeLoaderManager Manages the loading state of the home.
 */
class HistoryViewModel(
    private val updateHistoryUseCase: LastSearchResultCache,
    private val getHistoryUseCaseFactory: SearchPageFetcher.Companion.Factory,
    private val authNavigationHolder: AuthNavigationHolder,
    val homeLoaderManager: Loader,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController
) : BasePresenter(userTypeProvider, authInMemoryStorage, userTypeResourcesProvider, menuInteractor, menuNavigationController),
    DefaultLifecycleObserver, AuthStateListener {

    /**
     * This is written only with postValue from background threads and exposed read-only through
     * getHistory.
     */
    private val history = MutableLiveData<List<SearchResult>>()
    fun getHistory(): LiveData<List<SearchResult>> = history

    init {
        setPresenter(this)
    }

    /**
     * This runs on every onResume, so each resume adds a new subscription to disposables. With
     * both subscribeOn and observeOn on the IO scheduler, the callbacks run off the main thread.
     * Errors go to handleError and then to the log.
     */
    private fun subscribeToHistory() {
        val disposable = getHistoryUseCaseFactory.create(-1)
            .fetch()
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe({ setHistoryItems(it) }, { handleError(it); logError(it) })
        disposable.addTo(disposables)
    }

    private fun setHistoryItems(searchResults: List<SearchResult>) {
        // postValue is required because this runs on an IO thread, where setValue would throw.
        // Values posted in quick succession may coalesce, so only the latest one is delivered.
        history.postValue(searchResults)
    }

    private fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

    fun updateHistory(item: SearchResult) {
        updateHistoryUseCase.setLastResult(item)
    }

    override fun onResume(owner: LifecycleOwner) {
        subscribeToHistory()
    }

    override fun onStop(owner: LifecycleOwner) {
        // Only failures are handled, by logging them; a successful result is not used here.
        updateHistoryUseCase.loadResults().subscribeBy(onError = { Timber.e(it) })
    }

    /**
     * Only SIGNED_IN and ANONYMOUS reset the auth navigation; every other auth type is ignored.
     */
    override fun onAuthStateChanged(authState: AuthState) {
        when (authState.getAuthInfo().getAuthType()) {
            AuthInfo.SIGNED_IN, AuthInfo.ANONYMOUS -> {
                authNavigationHolder.resetNavigation()
            }
            else -> { /* NOP */
            }
        }
    }
}

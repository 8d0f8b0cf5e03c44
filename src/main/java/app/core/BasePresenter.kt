/*
 * Base ViewModel for presenters that is also a lifecycle observer, so its owner must register it
 * for onStart and onStop to fire. Starting subscribes to auth changes, stopping removes that one
 * subscription, and onCleared releases the RxJava 2 and RxJava 3 containers and the pending
 * actions. Errors go through mapError into a Failure posted on errorEvents, and loading goes to
 * loadingState. Both use postValue because the scheduler helpers deliver results on io threads.
 */
package app.core

import timber.log.Timber
import io.reactivex.rxkotlin.addTo
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.retry.RetryScheduler
import com.brimetec.domain.auth.AuthInMemoryStorage
import auth.AuthState
import com.ixdezo.android.domain.exception.Failure
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.exception.RemoteServerError
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.extension.isConnectionError
import java.net.SocketTimeoutException
import app.livedata.AvailableOrderLiveData
import com.ixdezo.tv.base.AuthStateListener

abstract class BasePresenter(
    val userTypeProvider: UserTypeProvider,
    protected val authInMemoryStorage: AuthInMemoryStorage,
    private val userTypeResourcesProvider: UserTypeHolder,
    protected val menuInteractor: ContentAreasSyncUseCase,
    val menuNavigationController: MenuNavigationController
) : ViewModel(), DefaultLifecycleObserver {

    val loadingState = MutableLiveData(false)
    val errorEvents = AvailableOrderLiveData<Failure>()
    protected val disposables = CompositeDisposable()
    private val rxJava3Disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Holds the blocks given to addDisposeAction; disposeOnStop runs them, and clearDisposables,
     * also called from onCleared, drops them.
     */
    private val viewDisposables = RetryScheduler()
    private var presenterView: AuthStateListener? = null
    private var authSubscription: Disposable? = null
    /**
     * Last auth state seen; it survives onStop, so after a restart only a state different from the
     * one before is reported.
     */
    private var latestLoginState: AuthState? = null

    open fun setLoading(loadingIs: Boolean) {
        loadingState.postValue(loadingIs)
    }

    open fun addDisposeAction(block: () -> Unit) {
        viewDisposables.scheduleRetry(block)
    }

    protected fun setPresenter(view: AuthStateListener?) {
        presenterView = view
    }

    open fun subscribeAuth() {
        // Each call adds a new subscription and overwrites authSubscription, so onStop can remove
        // only the latest one.
        authInMemoryStorage.observeAuth()
            .applyObservable()
            .subscribe(::onAuthChanged, ::onAuthError)
            .let { it.addTo(disposables) }
            .also { authSubscription = it }
    }

    private fun onAuthChanged(loginState: AuthState?) {
        val latestLogin = latestLoginState
        // The first emission only records the state and notifies no one; a later emission notifies
        // presenterView only when it differs from the last one, for example logged-out then
        // logged-in calls onAuthStateChanged once.
        when {
            latestLogin == null -> latestLoginState = loginState
            latestLogin != loginState -> {
                latestLoginState = loginState
                presenterView?.onAuthStateChanged(loginState!!)
            }
        }
    }

    private fun onAuthError(e: Throwable?) {
        handleError(e)
    }

    open fun clearDisposables() {
        viewDisposables.clearPending()
    }

    open protected fun handleError(e: Throwable?) {
        mapError(e).let(errorEvents::postValue)
    }

    open fun disposeOnStop() {
        viewDisposables.runPending()
    }

    open fun mapError(e: Throwable?): Failure {
        // Checks run in order and the first match wins; a Failure passes through unchanged, and
        // any other non-null throwable is logged and becomes ServerError.
        return if (e.isConnectionError()) {
            General.NetworkConnection(e?.message)
        } else if (e is SocketTimeoutException) {
            General.RequestTimeout()
        } else if (e is RemoteServerError.UnknownServerError) {
            General.ServerError()
        } else {
            if (e is Failure) e
            else {
                if (e != null) Timber.e(e)
                General.ServerError()
            }
        }
    }

    fun Completable.applyCompletable(): Completable {
        // Both upstream work and downstream callbacks run on io threads, so subscribers must not
        // touch views directly.
        return compose { it: Completable ->
            it.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        }
    }

    fun <T : Any> Observable<T>.applyObservable(): Observable<T> {
        return compose { obs: Observable<T> ->
            obs.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        }
    }

    fun <T : Any> Single<T>.applySingle(): Single<T> {
        return compose { it: Single<T> ->
            it.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        }
    }

    /** Keeps an RxJava 3 subscription until the presenter is cleared. */
    protected fun addDisposable(disposable: io.reactivex.rxjava3.disposables.Disposable) {
        rxJava3Disposables.add(disposable)
    }

    /** Keeps an RxJava 2 subscription until the presenter is cleared. */
    protected fun addDisposable(disposable: Disposable) = disposables.add(disposable)

    protected fun <T : Any> applySingleSchedulers(single: Single<T>): Single<T> = single.applySingle()

    protected fun <T : Any> applyFlowableSchedulers(flowable: Flowable<T>): Flowable<T> =
        flowable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

    override fun onCleared() {
        super.onCleared()
        // All three presenter-owned containers are emptied here, so subscriptions added through
        // these helpers end with the ViewModel.
        disposables.clear()
        clearDisposables()
        rxJava3Disposables.clear()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        subscribeAuth()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Only the auth subscription stops with the view. Everything else in disposables lives
        // until onCleared.
        authSubscription?.let { disposables.remove(it) }
    }

    protected fun Disposable.addDisposable() {
        disposables.add(this)
    }
}

package com.ixdezo.tv.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.tv.ui.main.home.MenuStateHandler
import com.ixdezo.tv.usecase.MenuInteractor
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import repository.ContentRepository
import repository.ParentalControlRepository
import timber.log.Timber

/** Base of the view models: holds the shared repositories and the subscriptions, disposed when the model is cleared. */
abstract class BaseViewModel(
    protected val parentalControlRepository: ParentalControlRepository,
    protected val authStorage: AuthInMemoryStorage,
    protected val contentRepository: ContentRepository,
    protected val menuInteractor: MenuInteractor,
    protected val menuStateHandler: MenuStateHandler
) : ViewModel() {

    protected val compositeDisposable = CompositeDisposable()

    protected fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    protected fun Disposable.addTo(): Disposable = also { addDisposable(it) }

    /** A model that follows its screen's lifecycle: the screen adds it to its own (e.g. EPGWelviLiaFragment.onCreate). */
    protected fun addLifecycleObserver(observer: DefaultLifecycleObserver) = Unit

    private val failureData = MutableLiveData<Throwable>()

    /** The errors the model met, for its screen to show. */
    val failures: LiveData<Throwable> get() = failureData

    open fun handleError(throwable: Throwable) {
        Timber.e(throwable)
        failureData.postValue(throwable)
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}

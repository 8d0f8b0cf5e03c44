/*
 * Loads the tariff list for the product being bought as soon as the ViewModel is created and
 * exposes it, or a user-facing error, through LiveData. Product and asset data are read once from
 * the SavedStateHandle. The focus restorer lives here so the focused position survives the
 * fragment's view being recreated.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.tariff

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.core.BasePresenter
import app.payment.state.FailureData as PaymentFailureData
import app.tariff.item.TariffItem
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import resources.ResourceProvider
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class TariffSelectionViewModel(
    savedStateHandle: SavedStateHandle,
    private val getTariffItemsUseCase: GetTariffItemsUseCase,
    private val resourcesProvider: ResourceProvider,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController
) : BasePresenter(
    userTypeProvider = userTypeProvider,
    authInMemoryStorage = authInMemoryStorage,
    userTypeResourcesProvider = userTypeResourcesProvider,
    menuInteractor = menuInteractor,
    menuNavigationController = menuNavigationController
) {
    val product: AvailableOrder = savedStateHandle.productFrom()
    val assetData: AssetData = savedStateHandle.assetDataFrom()
    /**
     * Held by the ViewModel so it outlasts configuration changes; it keeps only a weak reference
     * to the current RecyclerView.
     */
    val focusRestorer = RecyclerFocusRestorer()

    private val _tariffsLiveData = MutableLiveData<List<TariffItem>>()
    val tariffsLiveData: LiveData<List<TariffItem>> = _tariffsLiveData

    private val _failureLiveData = MutableLiveData<PaymentFailureData>()
    val failureLiveData: LiveData<PaymentFailureData> = _failureLiveData

    init {
        // Runs once per ViewModel instance, so a recreated view reusing this ViewModel receives
        // the stored LiveData value instead of triggering a new request.
        loadTariffs()
    }

    private fun loadTariffs() {
        // The request runs on the IO scheduler, results return on the main thread, and the
        // subscription is handed to addDisposable; successes go to applyTariffs and errors to
        // applyError.
        getTariffItemsUseCase.getTariffItems(product)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::applyTariffs, ::applyError)
            .addDisposable()
    }

    private fun applyTariffs(items: List<TariffItem>?) {
        // A null list is ignored, so observers get no update.
        items?.let { _tariffsLiveData.postValue(it) }
    }

    private fun applyError(throwable: Throwable) {
        // Maps errors to one of three title and description pairs: domain or DNS connection
        // failures give the no-connection text, domain or socket timeouts the timeout text,
        // anything else the common one; an UnknownHostException, for example, yields the
        // no-connection title.
        val error = when (throwable) {
            is General.NetworkConnection, is UnknownHostException -> {
                PaymentFailureData(
                    title = resourcesProvider.getStringOrEmpty(R.string.payments_title_no_connection),
                    description = resourcesProvider.getStringOrEmpty(R.string.payments_error_network)
                )
            }

            is General.RequestTimeout, is SocketTimeoutException -> {
                PaymentFailureData(
                    title = resourcesProvider.getStringOrEmpty(R.string.payments_error_title_something_went_wrong),
                    description = resourcesProvider.getStringOrEmpty(
                        R.string.payments_error_timeout
                    )
                )
            }

            else -> {
                PaymentFailureData(
                    title = resourcesProvider.getStringOrEmpty(R.string.payments_error_title_something_went_wrong),
                    description = resourcesProvider.getStringOrEmpty(
                        R.string.payments_error_common
                    )
                )
            }

        }
        // postValue delivers the value to observers on a later main-loop pass.
        _failureLiveData.postValue(error)
    }
}

/*
 * Drives the web payment QR screen. It reads product, asset, tariff and payment method arguments
 * from saved state, builds a purchase or voting QR request, and runs it through the matching use
 * case on the IO scheduler. Results arrive on the main thread: success posts the QR content to
 * qrCodeLiveData, and a failure is mapped to a title and description posted to failureLiveData.
 * Both request methods share resolvePaymentUrl, which picks the redirect base URL from the server
 * environment. Both hand their subscriptions to the base presenter through addDisposable.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.webqr

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.core.BasePresenter
import app.payment.state.FailureData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.ixdezo.android.payment.domain.model.QrCodeRedirect
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfo
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager
import com.ixdezo.android.domain.exception.General
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.ixdezo.tv.ui.voting.VoteMetaData
import com.ixdezo.tv.ui.voting.VotingArgs
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import app.livedata.AvailableOrderLiveData
import resources.ResourceProvider
import com.brimetec.domain.auth.AuthInMemoryStorage

class WebPaymentViewModel(
    savedStateHandle: SavedStateHandle,
    private val generatePaymentQrUseCase: GeneratePaymentQrUseCase,
    private val generateVoteQrUseCase: GenerateVoteQrUseCase,
    private val resourcesProvider: ResourceProvider,
    private val voteParamsProvider: VotingArgs,
    private val serverInfoManager: ServerInfoManager,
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
     * Missing arguments fall back to empty values, so request building never sees a null product
     * id or asset. The tariff stays nullable, and its promotion and campaign ids are sent as null
     * when it is absent.
     */
    private val productId = savedStateHandle.productId.orEmpty()
    private val assetData = savedStateHandle.assetData ?: AssetData("", "")
    private val tariff = savedStateHandle.tariff
    private val paymentMethod = savedStateHandle.paymentMethod

    /**
     * The QR string goes into a plain MutableLiveData, while failures use AvailableOrderLiveData.
     */
    private val mutableQrCode = MutableLiveData<String>()
    private val mutableFailureData = AvailableOrderLiveData<FailureData>()

    val qrCodeLiveData: LiveData<String>
        get() = mutableQrCode

    val failureLiveData: LiveData<FailureData>
        get() = mutableFailureData

    private fun onQRSuccess(data: QrCodeRedirect.Data) {
        mutableQrCode.postValue(data.qrCodeContent)
    }

    /**
     * Maps known error types to localized title and description pairs. Each known branch posts its
     * own FailureData and returns early, so only unrecognised errors reach the final post, with
     * the throwable's message or an empty string as the description. Example: a
     * SocketTimeoutException yields the generic error title with the timeout description.
     */
    private fun onQRError(error: Throwable) {
        val description: String = when (error) {
            is General.NetworkConnection,
            is UnknownHostException -> {
                mutableFailureData.postValue(
                    FailureData(
                        resourcesProvider.getStringOrEmpty(R.string.pg_network_unavailable_title),
                        resourcesProvider.getStringOrEmpty(R.string.pg_network_unavailable_description)
                    )
                )
                return
            }

            is General.RequestTimeout,
            is SocketTimeoutException -> {
                mutableFailureData.postValue(
                    FailureData(
                        resourcesProvider.getStringOrEmpty(R.string.pg_error_title),
                        resourcesProvider.getStringOrEmpty(R.string.pg_network_timeout_description)
                    )
                )
                return
            }

            is General.ServerError,
            is General.ServerInternalError -> {
                mutableFailureData.postValue(
                    FailureData(
                        resourcesProvider.getStringOrEmpty(R.string.pg_error_title),
                        resourcesProvider.getStringOrEmpty(R.string.pg_server_error_description)
                    )
                )
                return
            }

            else -> error.message.orEmpty()
        }

        mutableFailureData.postValue(
            FailureData(
                resourcesProvider.getStringOrEmpty(R.string.pg_error_title),
                description
            )
        )
    }

    /**
     * The when must cover all three environments to produce a value. The chosen base URL goes into
     * both the purchase and the voting request.
     */
    private fun resolvePaymentUrl(): String {
        return when (serverInfoManager.serverInfo.environment) {
            ServerInfo.Environment.DEV -> DEV_WEB_PAYMENT_URL
            ServerInfo.Environment.PRE_PROD -> PREPROD_WEB_PAYMENT_URL
            ServerInfo.Environment.PROD -> PROD_WEB_PAYMENT_URL
        }
    }

    fun requestPaymentQR() {
        // Admins send a null asset id. Other users send the asset id from saved state, which is an
        // empty string when no asset data was passed.
        val assetId = if (!userTypeProvider.isAdmin()) assetData.id else null
        val anorakQrRedirectExpirationSeconds =
            resourcesProvider.getInteger(com.ixdezo.tv.R.integer.anorak_qr_redirect_expiration_seconds)
        // The same expiration resource value fills two consecutive constructor parameters.
        val qrCodePaymentRequest = QrCodeRedirect.Request(
            productId,
            assetId,
            tariff?.promotionId,
            tariff?.campaignId,
            resolvePaymentUrl(),
            anorakQrRedirectExpirationSeconds,
            anorakQrRedirectExpirationSeconds
        )
        // Network work runs on the IO scheduler and the callbacks run on the main thread. The
        // subscription is registered with the base presenter via addDisposable.
        generatePaymentQrUseCase.generatePaymentQr(qrCodePaymentRequest, paymentMethod)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onQRSuccess, ::onQRError)
            .addDisposable()
    }

    fun requestVoteQr(voteMetaData: VoteMetaData) {
        val anorakQrRedirectExpirationSeconds =
            resourcesProvider.getInteger(com.ixdezo.tv.R.integer.anorak_qr_redirect_expiration_seconds)
        // voteMetaData.variant must be non-null here, because the !! throws before any request is
        // built. The third argument takes the first value of the voting params map, or an empty
        // string when the map is empty.
        val qrCodePaymentRequest = QrCodeRedirect.VotingRequest(
            voteMetaData.variant!!.id,
            voteMetaData.index,
            voteParamsProvider.params.values.firstOrNull().orEmpty(),
            resolvePaymentUrl(),
            anorakQrRedirectExpirationSeconds,
            anorakQrRedirectExpirationSeconds
        )
        generateVoteQrUseCase.generateVoteQr(qrCodePaymentRequest, paymentMethod)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onQRSuccess, ::onQRError)
            .addDisposable()
    }

    /**
     * Base URLs for the web payment page, one per server environment, chosen by resolvePaymentUrl.
     */
    companion object {
        const val DEV_WEB_PAYMENT_URL = "https://web.dev.example/ua/tv-pay/"
        const val PREPROD_WEB_PAYMENT_URL = "https://web.preproduction.example/ua/tv-pay/"
        const val PROD_WEB_PAYMENT_URL = "https://tv.example/ua/tv-pay/"
    }
}

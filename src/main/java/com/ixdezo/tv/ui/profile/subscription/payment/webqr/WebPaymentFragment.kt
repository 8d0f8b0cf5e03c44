/*
 * Shows a QR code for a web payment or a vote, and sends errors and the close action to the
 * payment navigator. Once the view exists, it observes the view model's QR-content and failure
 * LiveData. It then asks for a vote QR if vote metadata was passed in the arguments, or a payment
 * QR otherwise. Each QR string is turned into a bitmap on the io scheduler and set on the image on
 * the main thread. The Rx subscription is disposed in onDestroyView.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.webqr

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixdezo.android.payment.domain.model.PaymentMethod
import com.ixdezo.android.domain.model.menu.service.Tariff
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import app.payment.state.FailureData
import com.ixdezo.tv.ui.voting.VoteMetaData
import app.ui.binding.DetailPanelBinding
import com.ixdezo.tv.extensions.paymentNavigator
import com.ixdezo.tv.extensions.withArgs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxSingle

class WebPaymentFragment : WebPaymentFragmentBase() {

    private lateinit var layout: DetailPanelBinding
    private val viewModel: WebPaymentViewModel by viewModels()

    private val qrGenerator = QRGenerator()
    private var disposable: Disposable? = null

    override val analyticDialogModel: ScreenConfig =
        ScreenConfig(ScreenType.PaymentWeb, WebPaymentFragment::class.simpleName)

    private fun subscribeToViewModel() {
        // The emitted value is the QR content string, despite the lambda parameter's name.
        viewModel.qrCodeLiveData.observe(viewLifecycleOwner) { qrSize -> showQR(qrSize) }
        viewModel.failureLiveData.observe(viewLifecycleOwner) { failure ->
            onError(failure)
        }
    }

    private fun setupListeners() {
        layout.actionButton.setOnClickListener(::onCloseClicked)
    }

    private fun onError(failure: FailureData) {
        paymentNavigator()?.showErrorDialog(failure.title, failure.description, failure.balance)
    }

    private fun showQR(content: String) {
        val sizePx = resources.getInteger(R.integer.size_qr)

        // generate returns a Flow, and first() takes only its first bitmap. rxSingle bridges that
        // suspending call into a Single, so it can use Rx schedulers and the stored Disposable.
        disposable = rxSingle { qrGenerator.generate(content, sizePx).first() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { qrBitmap -> showQrBitmap(qrBitmap) },
                { throwable -> showErrorFromThrowable(throwable) }
            )
    }

    private fun showQrBitmap(qrBitmap: Bitmap?) {
        layout.image.setImageBitmap(qrBitmap)
    }

    private fun showErrorFromThrowable(throwable: Throwable) {
        val title = getString(R.string.general_error)
        // A throwable with no message still produces a dialog, with an empty description.
        val description = throwable.message ?: ""
        val errorModel = FailureData(title, description)
        onError(errorModel)
    }

    private fun onCloseClicked(view: View) {
        paymentNavigator()?.closePaymentDialog(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base result is ignored, and the inflated binding's root becomes the fragment view.
        super.onCreateView(inflater, container, savedInstanceState)
        layout = DetailPanelBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onDestroyView() {
        // Disposing before super means a late bitmap or error is never delivered after the
        // binding's views are gone.
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so focus returns to the close button after another screen or
        // dialog.
        layout.actionButton.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers are registered before either QR request below is made.
        subscribeToViewModel()
        setupListeners()

        // The key must match the one written in newInstance. A missing or null value selects the
        // payment QR path.
        val voteMetaData = requireArguments().getParcelable<VoteMetaData>("vote_metadata")

        if (voteMetaData != null) {
            viewModel.requestVoteQr(voteMetaData)
        } else {
            viewModel.requestPaymentQR()
        }
    }

    companion object {

        fun newInstance(
            productId: String?,
            assetData: AssetData?,
            tariff: Tariff?,
            paymentMethod: PaymentMethod,
            voteMetaData: VoteMetaData?,
        ): Fragment = WebPaymentFragment().withArgs {
            putString("product_id", productId)
            putParcelable("asset_data", assetData)
            putParcelable("tariff", tariff)
            // PaymentMethod is stored as two plain strings, its name and payment system, not as
            // one object.
            putString("payment_method_name", paymentMethod.name)
            putString("payment_method_system", paymentMethod.paymentSystem)
            putParcelable("vote_metadata", voteMetaData)
        }
    }
}

/*
 * Lists payment methods for a purchase or a vote and sends the chosen method to the matching
 * payment screen. The view model's items fill the adapter and hide the progress view, and its
 * failure results open an error dialog. Arguments come from the two factory methods: newInstance
 * stores product, asset data and tariff, while newVoteInstance stores vote metadata and asset
 * data. When vote metadata is present, a selection first submits it to the view model and then
 * continues with the returned url. The list's focus state is tied to the fragment lifecycle and is
 * saved and restored with instance state.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.methods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.Tariff
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.ixdezo.tv.ui.voting.VoteMetaData
import databinding.TariffSelectionBinding
import com.ixdezo.tv.extensions.paymentNavigator
import app.payment.state.FailureData as PaymentFailureData
import app.payment.state.PaymentMethodState
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import extensions.setVisible

class PaymentMethodsFragment : PaymentMethodsFragmentBase(), PaymentMethodsAdapter.Listener, ImageHelperAware {

    private val viewModel by viewModels<PaymentMethodsViewModel>()
    /**
     * Lazy, so the adapter is first created in setupRecycler once the view exists, and the same
     * adapter is reused if the view is created again.
     */
    private val adapter by lazy { createAdapter(this) }

    private lateinit var binding: TariffSelectionBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TariffSelectionBinding.inflate(inflater, container, false).apply {
            // Inside apply, lifecycle is the fragment's own lifecycle, and focus restoring is tied
            // to this view's list.
            viewModel.focusRestorer.attach(lifecycle, listRecycler)
        }
        return binding.root
    }

    override val analyticDialogModel = ScreenConfig(
        ScreenType.Payment,
        PaymentMethodsFragment::class.simpleName
    )

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the focus state into the same bundle that onViewStateRestored later passes to
        // restoreState.
        viewModel.focusRestorer.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewModel.focusRestorer.restoreState(savedInstanceState)
    }

    override fun onPaymentMethodSelected(paymentMethodState: PaymentMethodState) {
        // Only instances built by newVoteInstance carry this key.
        val voteMetadata = arguments?.getParcelable<VoteMetaData>("vote_metaData")
        if (voteMetadata != null) {
            // The callback's url reaches handleAction, where the web payment uses it when there is
            // no order product id.
            viewModel.submitMetaData(voteMetadata) { url ->
                handleAction(paymentMethodState, voteMetadata, url)
            }
            return
        }

        handleAction(paymentMethodState)
    }

    /**
     * The defaults stand for a plain purchase: no vote metadata and no url.
     */
    private fun handleAction(paymentMethodState: PaymentMethodState, metaData: VoteMetaData? = null, url: String = "") {
        when (paymentMethodState) {
            is PaymentMethodState.Card -> {
                val assetData = arguments?.getParcelable<AssetData>("asset_data")
                val tariff = arguments?.getParcelable<Tariff>("tariff")
                // Both factory methods put asset_data, so the !! holds for instances built through
                // them. When voting, the vote's metadata is passed on; without voting, null.
                paymentNavigator()?.toSubmitPayment(
                    viewModel.order,
                    paymentMethodState.creditCard,
                    assetData!!,
                    tariff,
                    metaData,
                    true
                )
            }

            is PaymentMethodState.WebQR -> {
                // Tariff is null for vote instances, because newVoteInstance does not store one.
                val tariff = arguments?.getParcelable<Tariff>("tariff")
                val assetData = arguments?.getParcelable<AssetData>("asset_data")
                // The order's product id comes first; the url passed in is used only when the
                // order or its product id is null.
                paymentNavigator()?.toWebPayment(
                    viewModel.order?.productId ?: url,
                    tariff,
                    assetData!!,
                    paymentMethodState.cardMethod,
                    metaData,
                    true
                )
            }

            is PaymentMethodState.FooterItem -> {
                // The footer item goes to the mobile app payment without reading any arguments.
                paymentNavigator()?.toMobileAppPayment(true)
            }

            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before observing, so items delivered at once reach a list that
        // can show them.
        setupRecycler()
        observeViewModel()
    }

    private fun setupRecycler() {
        binding.listRecycler.adapter = adapter
    }

    private fun observeViewModel() {
        // Using viewLifecycleOwner ends these observers when the view is destroyed; a new view
        // registers them again.
        viewModel.items.observe(viewLifecycleOwner, ::onItemsLoaded)
        viewModel.result.observe(viewLifecycleOwner, ::onResultLoaded)
    }

    private fun onItemsLoaded(items: List<PaymentMethodState>) {
        showItems(items)
    }

    private fun onResultLoaded(result: PaymentFailureData) {
        navigateToResult(result)
    }

    private fun showItems(items: List<PaymentMethodState>) {
        adapter.submitList(items)
        // The progress view is hidden on the first list received, even when that list is empty.
        binding.progress.setVisible(false)
    }

    private fun navigateToResult(result: PaymentFailureData) {
        // The failure's title, description and balance are passed on unchanged.
        paymentNavigator()?.showErrorDialog(
            result.title,
            result.description,
            result.balance
        )
    }

    private fun createAdapter(callback: PaymentMethodsAdapter.Listener): PaymentMethodsAdapter {
        return PaymentMethodsAdapter().apply {
            setListener(callback)
        }
    }

    companion object {
        fun newInstance(product: AvailableOrder, assetData: AssetData, tariff: Tariff?) = PaymentMethodsFragment().apply {
            // These keys match the ones read back by name in handleAction; tariff may be null
            // here.
            arguments = bundleOf(
                "product" to product,
                "asset_data" to assetData,
                "tariff" to tariff
            )
        }
        fun newVoteInstance(voteMetaData: VoteMetaData, assetData: AssetData) = PaymentMethodsFragment().apply {
            // No tariff or product is stored, so the card and web branches get a null tariff for
            // vote instances.
            arguments = bundleOf(
                "vote_metaData" to voteMetaData,
                "asset_data" to assetData
            )
        }
    }
}

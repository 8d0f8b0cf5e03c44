/*
 * Shows the tariffs of one product in a list and, on a click, hands the product, asset data and
 * chosen tariff to the payment navigator. The ViewModel loads tariffs and reports failures through
 * LiveData, which each new view observes and turns into list updates or an error dialog. Focus is
 * kept by the ViewModel's restorer, fed from onCreate, onCreateView and onSaveInstanceState.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.tariff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.payment.state.FailureData as PaymentFailureData
import app.tariff.item.TariffItem
import databinding.TariffSelectionBinding
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.ixdezo.tv.extensions.paymentNavigator as findPaymentNavigator
import extensions.setVisible
import kotlin.LazyThreadSafetyMode

class TariffSelectionFragment : TariffSelectionFragmentBase() {
    private lateinit var binding: TariffSelectionBinding
    private val viewModel: TariffSelectionViewModel by viewModels()

    /**
     * Created on first use from the main thread only, so the lazy needs no locking; it outlives
     * each view, which is why onDestroyView detaches it.
     */
    private val tariffAdapter: TariffAdapter by lazy(LazyThreadSafetyMode.NONE) {
        TariffAdapter(this::onTariffClicked)
    }

    companion object {
        fun newInstance(product: AvailableOrder, assetData: AssetData): TariffSelectionFragment {
            return TariffSelectionFragment().apply {
                arguments = bundleOf(
                    "product" to product,
                    "asset_data" to assetData
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TariffSelectionBinding.inflate(inflater, container, false)
        // The restorer observes the fragment lifecycle, not the view's, and is pointed at each new
        // RecyclerView; restoreState in onCreate has already run by this point.
        viewModel.focusRestorer.attach(lifecycle, binding.listRecycler)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.focusRestorer.saveState(outState)
    }

    override fun onDestroyView() {
        // Clearing the adapter lets the RecyclerView unregister from the retained adapter, so the
        // adapter does not keep the destroyed view alive.
        binding.listRecycler.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.focusRestorer.restoreState(savedInstanceState)
    }

    private fun setupRecycler() {
        binding.listRecycler.apply {
            adapter = tariffAdapter
        }
    }

    private fun observeViewModel() {
        viewModel.tariffsLiveData.observe(viewLifecycleOwner) { showTariffs(it) }
        viewModel.failureLiveData.observe(viewLifecycleOwner) { showFailure(it) }
    }

    private fun showTariffs(tariffs: List<TariffItem>) {
        tariffAdapter.adapt(tariffs)
        // The progress view is hidden only when tariffs arrive; a failure shows a dialog and
        // leaves it as it is.
        binding.progress.setVisible(false)
    }

    private fun showFailure(failure: PaymentFailureData) {
        findPaymentNavigator()?.showErrorDialog(failure.title, failure.description, failure.balance)
    }

    private fun onTariffClicked(tariffItem: TariffItem) {
        // If no payment navigator is found, the click does nothing.
        findPaymentNavigator()?.toPaymentMethods(viewModel.product, viewModel.assetData, tariffItem.tariff, true)
    }
}

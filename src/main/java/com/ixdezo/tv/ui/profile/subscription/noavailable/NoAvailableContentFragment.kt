/*
 * Shows a TV screen for content the user cannot watch yet, fills it from a suggested subscription
 * held by the view model, and drives buying that subscription. Once the view exists, initLiveData
 * subscribes to the view model's streams. Suggestion data fills the product card, and the loading
 * flag swaps the content for a progress bar. Order actions open an info dialog, and bus events
 * hand off to SubscriptionActivity, ask for a purchase password or place the order. Dialog results
 * come back through onFragmentResult and onActivityResult, and both paths can close the host
 * activity.
 */
package com.ixdezo.tv.ui.profile.subscription.noavailable

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.leanback.app.ProgressBarManager
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.subscription.PurchasePasswordFragment
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import com.ixdezo.tv.ui.profile.subscription.purchase.info.InfoDialog
import com.ixdezo.tv.util.extension.gone
import com.ixdezo.tv.util.extension.observeIfNotNull
import com.ixdezo.tv.util.extension.show
import compat.ColorCompat
import databinding.NoAvailableBinding
import app.error.ToastErrorHandler
import navigation.destination.ActionEvent
import com.ixdezo.tv.ui.result.ActivityResultHandler
import app.glide.requestSecure
import javax.inject.Inject
import resources.ResourceProvider
import app.domain.suggestion.SuggestionSubscription
import ui.util.ViewVisibilityUtils

class NoAvailableContentFragment : HiltNoAvailableContentFragment(), ActivityResultHandler {

    companion object {

        /**
         * The bundle becomes the fragment's arguments unchanged, and nothing in this class reads
         * it directly.
         */
        fun newInstance(bundle: Bundle): NoAvailableContentFragment {
            return NoAvailableContentFragment().apply {
                setArguments(bundle)
            }
        }
    }

    /**
     * Set in onCreateView; every binder and observer below writes into it, so none of them may run
     * before the view is inflated.
     */
    private lateinit var layout: NoAvailableBinding

    @Inject
    lateinit var resourcesProvider: ResourceProvider

    @Inject
    lateinit var errorHandler: ToastErrorHandler

    private val viewModel: NoAvailableViewModel by viewModels()

    private val progressBarManager = ProgressBarManager()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by super is discarded, and the binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        layout = NoAvailableBinding.inflate(inflater, container, false)

        // The progress bar is attached to the parent container rather than the binding root, so it
        // stays visible while noAvailableContainerView is hidden; a zero delay shows it as soon as
        // loading starts.
        progressBarManager.setRootView(container)
        progressBarManager.setInitialDelay(0L)

        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLiveData()
    }

    override fun onFragmentResult(action: String, data: Bundle) {
        if (action == "password_confirmed") {
            // If the result has no vod_id, the current asset id is used, so both paths carry the
            // same id.
            val vodId = data.getString("vod_id", viewModel.assetData.id)
            viewModel.onEvent(SubscriptionEvent.PasswordConfirmed(vodId))
            return
        }
        if (action == "password_cancelled") {
            // Cancelling the password closes the whole host activity, not just this screen; any
            // other action string is ignored.
            requireActivity().finish()
        }
    }

    private fun initLiveData() {
        // Every observer is bound to viewLifecycleOwner, so none of them touches layout after the
        // view is destroyed.
        viewModel.loadingState.observe(viewLifecycleOwner) { setLoading(it) }
        // Values that are not an ActionEvent become null here and are dropped by showInfoDialog.
        viewModel.subscriptionAction.observe(viewLifecycleOwner) { showInfoDialog(it as? ActionEvent) }
        viewModel.getSuggestionData().observe(viewLifecycleOwner) {
            // The content is cast without a check, so this stream must carry a
            // SuggestionSubscription.
            bindUi(it.content as SuggestionSubscription)
        }
        viewModel.errorEvents.observe(viewLifecycleOwner) {
            errorHandler.handle(requireContext(), it)
        }
        observeIfNotNull(
            this,
            viewModel.getSubscriptionEventBus(),
            ::handleSubscriptionEvents
        )
    }

    private fun handleSubscriptionEvents(event: SubscriptionEvent) {
        when (event) {
            is SubscriptionEvent.AvailableSubscriptionEvent -> {
                // This does the same hand-off as the action button in bindUi: it clears any
                // activities above SubscriptionActivity, passes the asset id, and finishes the
                // current activity so Back does not return here.
                val intent = Intent(getContext(), SubscriptionActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("subscription_asset_id", viewModel.assetData.id)
                startActivity(intent)
                requireActivity().finish()
            }

            is SubscriptionEvent.PasswordConfirmed -> {
                // The thank-you page is null when no available order is known.
                viewModel.orderSubscription(
                    productId = event.orderId,
                    assetId = viewModel.assetData.id,
                    page = viewModel.availableOrder?.thankYouPage
                )
            }

            is SubscriptionEvent.PasswordDestination -> {
                showPasswordDialog()
            }
            else -> Unit
        }
    }

    private fun showPasswordDialog() {
        // Each request builds a new dialog, which is shown without a tag in the child fragment
        // manager.
        val passwordFragment = PurchasePasswordFragment()
        // This makes password_confirmed and password_cancelled arrive in onFragmentResult.
        passwordFragment.setCallbackFragment(this)
        passwordFragment.setArguments(
            bundleOf("vod_id" to viewModel.assetData.id)
        )
        passwordFragment.show(childFragmentManager, null)
    }

    private fun bindUi(data: SuggestionSubscription) {
        bindContent(data)
        layout.notAvailableTitle.text =
            resources.getString(R.string.not_available_title, data.productName)
        layout.notAvailableDescription.text = data.description
        // Focus starts on the order button so the remote's D-pad lands on it first.
        layout.notAvailableBtnOrder.requestFocus()
        layout.notAvailableBtnOrder.setOnClickListener {
            viewModel.getPaymentFlow().onSubscribeClicked(false)
        }
        layout.notAvailableBtnAction.setOnClickListener {
            val intent = Intent(getContext(), SubscriptionActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("subscription_asset_id", viewModel.assetData.id)
            startActivity(intent)
            requireActivity().finish()
        }
    }

    private fun bindContent(data: SuggestionSubscription) {
        loadBackgroundImage(data.image)
        layout.productInfo.productNameView.text = data.productName

        // A discounted offer highlights the new price and strikes through the old one
        if (data.oldPrice.isNotEmpty()) {
            layout.productInfo.currentPriceView.setTextColor(ColorCompat.getColor(requireContext(), R.color.yellow_FFFFB500))
            layout.productInfo.currencyView.setTextColor(ColorCompat.getColor(requireContext(), R.color.yellow_FFFFB500))

            layout.notAvailableTvSubLine.text = data.subLine
            layout.notAvailableTvSubLine.show()

            layout.productInfo.notAvailableOldPrice.text = data.oldPrice
            // OR-ing the flag keeps the existing paint flags while adding the strike-through.
            layout.productInfo.notAvailableOldPrice.paintFlags =
                layout.productInfo.notAvailableOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            layout.productInfo.notAvailableOldPrice.show()
        }

        // These texts are set whether or not a discount exists; with an empty oldPrice, only the
        // colours, sub-line and old price are left as they are.
        layout.productInfo.vodStatisticsView.text = data.vodStatistics
        layout.productInfo.currentPriceView.text = data.currentPrice
        layout.productInfo.currencyView.text = data.currency
    }

    private fun loadBackgroundImage(url: String) {
        // Both dimension resources are turned into pixels, so the image is loaded at the card's
        // on-screen size.
        val width = resourcesProvider.getDimensionPixelSize(R.dimen.dp_130)
        val height = resourcesProvider.getDimensionPixelSize(R.dimen.dp_210)
        Glide.with(requireContext()).requestSecure(url)
            .override(width, height)
            .k(R.drawable.no_image_big)
            .into(layout.productInfo.productImage)
    }

    private fun setLoading(loading: Boolean) {
        // The content container is hidden for as long as loading is true and shown again when it
        // turns false.
        ViewVisibilityUtils.setVisible(layout.noAvailableContainerView, !loading)
        if (loading) {
            progressBarManager.e()
        } else {
            progressBarManager.a()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 25 is the request code the info dialog is opened with
        if (requestCode == 25 && isAdded()) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    private fun showInfoDialog(action: ActionEvent?) {
        // A null comes from the safe cast in initLiveData and opens no dialog.
        if (action == null) return

        val dialog = InfoDialog.newInstance(navigateToMain = false)
        // Registering this fragment as target with code 25 routes the dialog's result to
        // onActivityResult here.
        dialog.setTargetFragment(this, 25)
        dialog.show(
            getParentFragmentManager(),
            InfoDialog::class.toString()
        )

        // After a successful order the order button is removed; in every case focus moves to the
        // action button.
        if (action is SubscriptionEvent.OrderResult.Success) {
            layout.notAvailableBtnOrder.gone()
            layout.notAvailableBtnAction.requestFocus()
        } else {
            layout.notAvailableBtnAction.requestFocus()
        }
    }
}

/*
 * Hosts a payment flow as a dialog whose child fragments live in two containers: pages replace
 * each other in R.id.content, while promo screens and overlay dialogs are added to or replaced in
 * R.id.content_root. In onViewCreated it subscribes to PaymentDialogViewModel's loading,
 * start-page, error and subscription streams, then asks the view model for the initial page.
 * Start-page events are routed to the navigator methods, which build the child transactions.
 * Finishing actions pass a keyed Bundle to setResult and then call dismissQuietly. Back presses go
 * first to the visible page, then to an overlay dialog, and only then to the child back stack.
 */
package com.ixdezo.tv.ui.profile.subscription.payment

import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.balance.BalanceFragment
import com.ixdezo.tv.ui.result.ActivityResultHandler
import com.ixdezo.android.domain.exception.Failure
import com.ixdezo.android.domain.model.SuperPowerState2DialogData
import com.ixdezo.android.domain.model.banner.promoBanner.PromoOrderType
import com.ixdezo.android.domain.model.billing.AccountReplenishmentDialogData
import com.ixdezo.android.domain.model.billing.SubscriptionCallbackType
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.PaymentSystem
import com.ixdezo.android.domain.model.menu.service.Tariff
import com.ixdezo.android.domain.model.menu.service.ThankYouPage
import com.ixdezo.android.payment.domain.model.CreditCard
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware
import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractQRCodeDialog
import com.ixdezo.tv.ui.profile.subscription.PurchasePasswordFragment
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import com.ixdezo.tv.ui.profile.subscription.findHost
import com.ixdezo.tv.ui.profile.subscription.payment.methods.PaymentMethodsFragment
import com.ixdezo.tv.ui.profile.subscription.payment.model.PaymentError
import com.ixdezo.tv.ui.profile.subscription.payment.model.PaymentStartPageEvent
import com.ixdezo.tv.ui.profile.subscription.payment.model.SuccessPaymentData
import com.ixdezo.tv.ui.profile.subscription.payment.products.ProductListFragment
import com.ixdezo.tv.ui.profile.subscription.payment.promo.lightstart.LightStartFragment
import com.ixdezo.tv.ui.profile.subscription.payment.promo.nasnaga.NasnagaFragment
import com.ixdezo.tv.ui.profile.subscription.payment.promo.superpower.SuperPowerFragment
import com.ixdezo.tv.ui.profile.subscription.payment.promo.superpowerplus.SuperPowerPlusFragment
import com.ixdezo.tv.ui.profile.subscription.payment.promo.ultra.KinoUltraFragment
import com.ixdezo.tv.ui.profile.subscription.payment.submitpayment.SubmitPaymentFragment
import com.ixdezo.tv.ui.profile.subscription.payment.tariff.TariffDetailsFragment
import com.ixdezo.tv.ui.profile.subscription.payment.tariff.TariffNotPayedData
import com.ixdezo.tv.ui.profile.subscription.payment.tariff.TariffSelectionFragment
import com.ixdezo.tv.ui.profile.subscription.payment.webqr.WebPaymentFragment
import com.ixdezo.tv.ui.profile.subscription.promo.SuperPowerState2Dialog
import com.ixdezo.tv.ui.voting.VoteMetaData
import com.ixdezo.tv.util.extension.observeIfNotNull
import com.ixdezo.tv.util.extension.popToRoot
import app.ui.binding.DialogFilterBinding
import com.ixdezo.tv.base.dialog.BaseDialog
import javax.inject.Inject
import app.ui.profile.PaymentMethodFragment
import navigation.backStackTag
import com.ixdezo.android.payment.domain.model.PaymentMethod
import billing.promo.ThankYouPageMapper
import qrcode.dialog.AccountReplenishmentQRCodeDialog
import ui.subscription.success.BalanceFragment as ErrorPageFragment
import ui.subscription.success.FailureFragment
import ui.subscription.success.SuccessPaymentFragment
import meltadex.BackPressHandler
import com.ixdezo.android.domain.model.menu.service.ProductType
import tv.oneplusone.qr_code.models.QRCodeScreenType
import extensions.setVisible

@Suppress("TooManyFunctions")
class PaymentDialog : PaymentDialogBase(), PaymentNavigator, BackPressHandler, ActivityResultHandler, ImageHelperAware {

    /**
     * Reports this screen to analytics as a dialog named by the class's simple name, so renaming
     * the class changes the reported name.
     */
    override val analyticDialogModel = ScreenConfig(ScreenType.Dialog, PaymentDialog::class.simpleName)

    /**
     * Obtained with viewModels, so it is scoped to this fragment and outlives configuration
     * changes.
     */
    private val viewModel by viewModels<PaymentDialogViewModel>()

    /**
     * Assigned in provideView. observeProgressState reads it, which is only valid because the
     * observers are attached afterwards, in onViewCreated.
     */
    private lateinit var layout: DialogFilterBinding

    /**
     * Its only use here is building the SuperPowerState2Dialog data in toSuperPowerState2Dialog.
     */
    @Inject
    lateinit var promoThankYouPageDataManager: ThankYouPageMapper

    /**
     * Only a ProductListFragment has tariff state to reset; any other fragment is left as is.
     * Called after a back-stack pop and from showPurchaseMessage.
     */
    private fun resetProductList(contentFragment: Fragment?) {
        if (contentFragment is ProductListFragment) {
            contentFragment.resetTariffState()
        }
    }

    /**
     * Each stream has exactly one handler. Failures become an error page, and subscription events
     * may open the password screen or restart the start page.
     */
    private fun initLiveData() {
        observeIfNotNull(viewModel.loadingState) { observeProgressState(it) }
        observeIfNotNull(viewModel.dialogState) { handleStartPageEvent(it) }
        observeIfNotNull(viewModel.errorEvents) { failure -> handleFailure(failure) }
        observeIfNotNull(viewModel.subscriptionEvents) { handleSubscriptionEvents(it) }
    }

    /**
     * The page container; it is null before the first page is committed.
     */
    private fun findContentFragment(): Fragment? {
        return childFragmentManager.findFragmentById(R.id.content)
    }

    /**
     * The overlay container holding promo screens, the SuperPowerState2 dialog and the QR code
     * dialog; back handling consults it second.
     */
    private fun findDialogFragment(): Fragment? {
        return childFragmentManager.findFragmentById(R.id.content_root)
    }

    private fun observeProgressState(visible: Boolean) {
        layout.progress.setVisible(visible)
    }

    /**
     * The title is always empty and a null message becomes an empty description. A payment URL is
     * passed only when the failure is PaymentError.UpaPurchaseFailed; for any other Failure it is
     * null.
     */
    private fun handleFailure(failure: Failure) {
        showErrorDialog("", failure.message.orEmpty(), (failure as? PaymentError.UpaPurchaseFailed)?.paymentUrl)
    }

    /**
     * Both an available subscription and a confirmed password call showInitialDialog again, so the
     * view model picks the page afresh. Any other SubscriptionEvent is ignored here.
     */
    private fun handleSubscriptionEvents(event: SubscriptionEvent) {
        when (event) {
            is SubscriptionEvent.AvailableSubscriptionEvent -> viewModel.showInitialDialog()
            is SubscriptionEvent.PasswordDestination -> showPasswordScreen()
            is SubscriptionEvent.PasswordConfirmed -> viewModel.showInitialDialog()
            else -> Unit
        }
    }

    /**
     * Shown as its own dialog on the child manager, outside both containers, with this dialog as
     * callback target. The asset id goes under vod_id, the same key onFragmentResult reads back
     * for password_confirmed; it is null when the view model has no asset data.
     */
    private fun showPasswordScreen() {
        PurchasePasswordFragment().apply {
            setCallbackFragment(this@PaymentDialog)
            val assetId = this@PaymentDialog.viewModel.getAssetData()?.id
            arguments = bundleOf("vod_id" to assetId)
        }.show(childFragmentManager, null)
    }

    /**
     * ShowPaymentMethods builds its AssetData from the product id rather than from an asset.
     * OpenPromoFlow acts only for the promo types openPromoFlow handles.
     */
    private fun handleStartPageEvent(event: PaymentStartPageEvent) {
        when (event) {
            is PaymentStartPageEvent.ShowProductList -> showProductList(event.assetData, event.addToBackStack)

            is PaymentStartPageEvent.OpenOrderFlow -> openOrderFlow(event.order, event.assetData)
            is PaymentStartPageEvent.ShowTariffDetails -> showTariffDetails(event.tariffName, event.productId)
            is PaymentStartPageEvent.ShowOrderDetails -> showOrderDetails(event.orderId)
            is PaymentStartPageEvent.PaymentResult -> showPaymentResult(event.success, event.message)
            is PaymentStartPageEvent.ShowPaymentMethods -> showPaymentMethods(
                event.voteMetaData,
                AssetData(event.product.id, ""),
                event.addToBackStack
            )

            is PaymentStartPageEvent.OpenPromoFlow -> openPromoFlow(event.order, event.promoOrderType)
        }
    }

    /**
     * Picks the first purchase page. The checks run in order, so UPA takes precedence over a
     * campaign. Examples: an SVOD order via UPA goes straight to SubmitPayment with no card or
     * tariff; a non-SVOD UPA order opens payment methods even if it has a campaign; a non-UPA
     * order with a campaign opens tariff selection; everything else opens payment methods. None of
     * these pages is pushed on the back stack.
     */
    private fun openOrderFlow(order: AvailableOrder, assetData: AssetData) {
        val isSvod = order.productType == ProductType.SVOD
        val isUpa = order.paymentSystem == PaymentSystem.UPA
        val isSelectTariff = order.campaign != null

        when {
            isSvod && isUpa -> toSubmitPayment(order, null, assetData, null, null, false)
            isUpa -> toPaymentMethods(order, assetData, null, false)
            isSelectTariff -> toTariffSelection(order, assetData, false)
            else -> toPaymentMethods(order, assetData, null, false)
        }
    }

    /**
     * Only NASNAGA leads anywhere. Its screen is added over content_root and pushed on the back
     * stack so a back press can pop it; other promo types do nothing.
     */
    private fun openPromoFlow(order: AvailableOrder, promoOrderType: PromoOrderType) {
        when (promoOrderType) {
            PromoOrderType.NASNAGA -> toNasnagaFragment(order, AssetData("", ""), true)
            else -> Unit
        }
    }

    /**
     * Replaces the current page with PaymentMethodFragment.
     */
    override fun toMobileAppPayment(addToBackStack: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
            .replace(R.id.content, PaymentMethodFragment.create())
        if (addToBackStack) {
            transaction.addToBackStack(backStackTag(PaymentMethodFragment::class))
        }
        transaction.commit()
    }

    /**
     * The screen is added, not replaced, so the page in R.id.content stays underneath the overlay.
     */
    override fun toNasnagaFragment(product: AvailableOrder, assetData: AssetData, addToBackStack: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
            .add(R.id.content_root, NasnagaFragment.newInstance(product, assetData))
        if (addToBackStack) {
            transaction.addToBackStack(backStackTag(NasnagaFragment::class))
        }
        transaction.commit()
    }

    /**
     * Calls popToRoot first and replaces the page on the manager it returns, with no back-stack
     * entry. showOrderDetails, showOrderFailure, showSuccess and showErrorDialog follow the same
     * pattern.
     */
    private fun showTariffDetails(tariffName: String, productId: String) {
        childFragmentManager.popToRoot()
            .beginTransaction()
            .replace(R.id.content, TariffDetailsFragment.newInstance(tariffName, productId))
            .commit()
    }

    /**
     * A null message becomes an empty string. When findHost returns null nothing is shown, but the
     * dialog is still dismissed.
     */
    override fun showPaymentResult(success: Boolean, message: String?) {
        // Delegate to the host dialog
        findHost()?.showConfirmation(message.orEmpty(), this)
        dismissQuietly()
    }

    /**
     * Uses app.balance.BalanceFragment. The ui.subscription.success class of the same name is
     * imported as ErrorPageFragment, so keep the two apart when editing imports.
     */
    private fun showOrderDetails(orderId: String) {
        childFragmentManager.popToRoot()
            .beginTransaction()
            .replace(R.id.content, BalanceFragment.newInstance(orderId))
            .commit()
    }

    /**
     * Used by the finishing actions before they set a result and dismiss.
     */
    private fun clearChildBackStack() {
        childFragmentManager.popToRoot()
    }

    /**
     * Sends the callback type under show_callback_screen_data and closes. Unlike openOrder and
     * showVoting, it leaves the child stack as it is.
     */
    override fun handleCallback(subscriptionCallbackType: SubscriptionCallbackType) {
        setResult(
            "show_callback_screen",
            bundleOf("show_callback_screen_data" to subscriptionCallbackType)
        )
        dismissQuietly()
    }

    /**
     * Only the order's productId is sent, as order_id, together with the asset under the key
     * asset, using the action action_open_subscription_details.
     */
    override fun openOrder(svod: AvailableOrder, assetData: AssetData) {
        clearChildBackStack()
        setResult(
            "action_open_subscription_details",
            Bundle().apply {
                putString("order_id", svod.productId)
                putParcelable("asset", assetData)
            }
        )
        dismissQuietly()
    }

    /**
     * Reports a purchase under action_order_purchased with both flags and the optional vote data.
     * onFragmentResult also reaches it for result_continue, passing false and true for the two
     * flags.
     */
    override fun showVoting(
        orderId: String,
        needCheckOrderStatus: Boolean,
        startWatchingClicked: Boolean,
        voteMetaData: VoteMetaData?,
    ) {
        clearChildBackStack()
        setResult(
            "action_order_purchased",
            Bundle().apply {
                putString("order_id", orderId)
                putBoolean("need_check_order_status", needCheckOrderStatus)
                putBoolean("start_watching_clicked", startWatchingClicked)
                putParcelable("voting_meta_data", voteMetaData)
            }
        )
        dismissQuietly()
    }

    /**
     * withBackStack only controls whether need_update_data=true is sent under update_data. In both
     * cases the child stack is unwound and the dialog is dismissed.
     */
    override fun closePaymentDialog(withBackStack: Boolean) {
        clearChildBackStack()
        if (withBackStack) {
            setResult(
                "update_data",
                Bundle().apply { putBoolean("need_update_data", true) }
            )
        }
        dismissQuietly()
    }

    /**
     * Result pages are not added to the back stack, so a later back press cannot return to the
     * page they replaced.
     */
    override fun showOrderFailure(failureData: SubscriptionEvent.OrderResult.Failure) {
        childFragmentManager.popToRoot().beginTransaction()
            .replace(R.id.content, FailureFragment.newInstance(failureData))
            .commit()
    }

    override fun showSuccess(successPaymentData: SuccessPaymentData) {
        childFragmentManager.popToRoot().beginTransaction()
            .replace(R.id.content, SuccessPaymentFragment.newInstance(successPaymentData))
            .commit()
    }

    /**
     * handleFailure calls this with an empty title; paymentUrl is null for failures that are not
     * UPA purchase failures.
     */
    override fun showErrorDialog(pageTitle: String, pageDescription: String, paymentUrl: String?) {
        childFragmentManager.popToRoot().beginTransaction()
            .replace(R.id.content, ErrorPageFragment.newInstance(pageTitle, pageDescription, paymentUrl))
            .commit()
    }

    /**
     * After popToRoot, a remaining page is kept: a product list has its tariff state reset and any
     * other page is untouched. Only an empty content container dismisses the dialog.
     */
    override fun showPurchaseMessage(fragmentTag: String) {
        childFragmentManager.popToRoot()
        val contentFragment = findContentFragment()
        if (contentFragment != null) {
            resetProductList(contentFragment)
            return
        }
        dismissQuietly()
    }

    /**
     * The arguments are passed in a different order from this method's parameters (assetData
     * before tariff), so match them by name when editing.
     */
    override fun toWebPayment(
        productId: String,
        tariff: Tariff?,
        assetData: AssetData,
        paymentMethod: PaymentMethod,
        voteMetaData: VoteMetaData?,
        addToBackStack: Boolean,
    ) {
        val transaction = childFragmentManager.beginTransaction()
            .replace(R.id.content, WebPaymentFragment.newInstance(productId, assetData, tariff, paymentMethod, voteMetaData))
        if (addToBackStack) {
            transaction.addToBackStack(backStackTag(WebPaymentFragment::class))
        }
        transaction.commit()
    }

    /**
     * Added over content_root on top of the current page.
     */
    override fun toSuperPowerFragment(product: AvailableOrder, assetData: AssetData, addToBackStack: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
            .add(R.id.content_root, SuperPowerFragment.newInstance(product, assetData))
        if (addToBackStack) {
            transaction.addToBackStack(backStackTag(SuperPowerFragment::class))
        }
        transaction.commit()
    }

    /**
     * Added over content_root on top of the current page.
     */
    override fun toKinoUltraFragment(product: AvailableOrder, assetData: AssetData, addToBackStack: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
            .add(R.id.content_root, KinoUltraFragment.newInstance(product, assetData))
        if (addToBackStack) {
            transaction.addToBackStack(backStackTag(KinoUltraFragment::class))
        }
        transaction.commit()
    }

    /**
     * Unlike the other promo screens, this one replaces the page in R.id.content.
     * findDialogFragment therefore does not see it during back handling; findContentFragment does.
     */
    override fun toSuperPowerPlusFragment(product: AvailableOrder, assetData: AssetData, addToBackStack: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
            .replace(R.id.content, SuperPowerPlusFragment.newInstance(product, assetData))
        if (addToBackStack) {
            transaction.addToBackStack(backStackTag(SuperPowerPlusFragment::class))
        }
        transaction.commit()
    }

    /**
     * Added over content_root on top of the current page.
     */
    override fun toLightStart(product: AvailableOrder, assetData: AssetData, addToBackStack: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
            .add(R.id.content_root, LightStartFragment.newInstance(product, assetData))
        if (addToBackStack) {
            transaction.addToBackStack(backStackTag(LightStartFragment::class))
        }
        transaction.commit()
    }

    override fun toSuperPowerState2Dialog(
        productId: String,
        thankYouPage: ThankYouPage?,
        addToBackStack: Boolean,
    ) {
        // requireContext throws if the fragment is detached, so this can only run while the dialog
        // is attached.
        val dialogData = promoThankYouPageDataManager.buildSuperPowerDialogData(
            productId,
            thankYouPage,
            requireContext()
        )
        // Added as an overlay fragment with this dialog as callback target. onFragmentResult
        // handles its result_continue by reading the data under arg_sp_state2_data.
        val dialog = SuperPowerState2Dialog.newInstance(dialogData).apply {
            setCallbackFragment(this@PaymentDialog)
        }
        val transaction = childFragmentManager.beginTransaction()
            .add(R.id.content_root, dialog)
        if (addToBackStack) {
            transaction.addToBackStack(backStackTag(SuperPowerFragment::class))
        }
        transaction.commit()
    }

    /**
     * order, cardData and tariff may each be null. openOrderFlow passes only the order, for SVOD
     * purchases paid via UPA.
     */
    override fun toSubmitPayment(
        order: AvailableOrder?,
        cardData: CreditCard?,
        assetData: AssetData,
        tariff: Tariff?,
        voteMetaData: VoteMetaData?,
        addToBackStack: Boolean,
    ) {
        val transaction = childFragmentManager.beginTransaction()
            .replace(R.id.content, SubmitPaymentFragment.newInstance(order, cardData, assetData, tariff, voteMetaData))
        if (addToBackStack) {
            transaction.addToBackStack(backStackTag(SubmitPaymentFragment::class))
        }
        transaction.commit()
    }

    /**
     * openOrderFlow passes a null tariff.
     */
    override fun toPaymentMethods(product: AvailableOrder, assetData: AssetData, tariff: Tariff?, addToBackStack: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
            .replace(R.id.content, PaymentMethodsFragment.newInstance(product, assetData, tariff))
        if (addToBackStack) {
            transaction.addToBackStack(backStackTag(PaymentMethodsFragment::class))
        }
        transaction.commit()
    }

    /**
     * Reached from openOrderFlow for non-UPA orders that carry a campaign.
     */
    override fun toTariffSelection(product: AvailableOrder, assetData: AssetData, addToBackStack: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
            .replace(R.id.content, TariffSelectionFragment.newInstance(product, assetData))
        if (addToBackStack) {
            transaction.addToBackStack(backStackTag(PaymentMethodsFragment::class))
        }
        transaction.commit()
    }

    /**
     * Replaces whatever is in content_root with the account-replenishment QR code dialog, with
     * this dialog as callback target; onFragmentResult dismisses everything on
     * result_replenishment_dialog.
     */
    override fun showMessage(message: String?) {
        childFragmentManager.popToRoot()
            .beginTransaction()
            .replace(
                R.id.content_root,
                AbstractQRCodeDialog.newInstance(
                    QRCodeScreenType.AccountReplenishment,
                    AccountReplenishmentQRCodeDialog.newInstance(AccountReplenishmentDialogData(""))
                )
                    .also { it.setCallbackFragment(this) }
            )
            .commit()
    }

    /**
     * Inflates without attaching to container (the last argument is false), leaving attachment to
     * the caller.
     */
    override fun provideView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        layout = DialogFilterBinding.inflate(inflater, container, false)
        return layout.root
    }

    /**
     * Dispatches child results by action string. password_confirmed forwards vod_id to the view
     * model, falling back to the current asset id when the key is missing or null.
     * password_cancelled closes the whole dialog rather than just the password screen.
     */
    override fun onFragmentResult(action: String, data: Bundle) {
        when (action) {
            "password_confirmed" -> viewModel.onEvent(
                SubscriptionEvent.PasswordConfirmed(
                    data.getString("vod_id", viewModel.getAssetData()?.id)
                )
            )

            "password_cancelled" -> dismissQuietly()

            "result_continue" -> {
                // The typed getParcelable overload exists only from API 33
                val superPowerState2Data = if (Build.VERSION.SDK_INT >= 33) {
                    data.getParcelable("arg_sp_state2_data", SuperPowerState2DialogData::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    data.getParcelable<Parcelable>("arg_sp_state2_data") as? SuperPowerState2DialogData
                }
                // A missing or mistyped entry yields null, so the order id becomes an empty string
                // instead of failing.
                showVoting(superPowerState2Data?.purchasePromoId.orEmpty(), false, true, null)
            }

            "result_replenishment_dialog" -> {
                dismissQuietly()
            }
        }
    }

    /**
     * The vote-flow variant: PaymentMethodsFragment is built from vote metadata instead of an
     * order.
     */
    fun showPaymentMethods(
        voteMetaData: VoteMetaData,
        assetData: AssetData,
        addToBackStack: Boolean,
    ) {
        val transaction = childFragmentManager.beginTransaction()
            .replace(R.id.content, PaymentMethodsFragment.newVoteInstance(voteMetaData, assetData))
        if (addToBackStack) {
            transaction.addToBackStack(backStackTag(PaymentMethodsFragment::class))
        }
        transaction.commit()
    }

    /**
     * The starting page for asset-based purchases.
     */
    fun showProductList(assetData: AssetData, addToBackStack: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
            .replace(R.id.content, ProductListFragment.newInstance(assetData))
        if (addToBackStack) {
            transaction.addToBackStack(backStackTag(ProductListFragment::class))
        }
        transaction.commit()
    }

    /**
     * initLiveData runs before showInitialDialog so the handlers are in place when the view model
     * responds. Both run on every view creation, including after recreation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLiveData()
        viewModel.showInitialDialog()
    }

    /**
     * The press counts as consumed whenever isBackDismissEnabled returns true.
     */
    override fun onBackPressed(): Boolean = isBackDismissEnabled()

    /**
     * Priority order: the page's own handler, then a BaseDialog overlay in content_root, then the
     * child back stack. Example: if the page is not a BackPressHandler and no overlay consumes the
     * press while one entry is stacked, that entry is popped and true is returned. false means
     * this dialog did not consume the press.
     */
    override fun isBackDismissEnabled(): Boolean {
        val content = findContentFragment()
        val dialog = findDialogFragment()

        return when {
            content is BackPressHandler && content.isBackDismissEnabled() -> true
            dialog is BaseDialog && dialog.onBackPressed() -> true
            childFragmentManager.backStackEntryCount > 0 -> {
                childFragmentManager.popBackStack()
                // content was looked up before popBackStack, which runs asynchronously, so the
                // reset targets the page visible when back was pressed. With no page at all, the
                // dialog dismisses itself.
                if (content != null) resetProductList(content) else dismissQuietly()
                true
            }

            else -> false
        }
    }

    /**
     * Each factory selects one scenario by writing argument keys. This class reads none of them,
     * so the keys must stay in step with whatever reads these arguments.
     */
    companion object {

        fun createPromo(
            product: AvailableOrder,
            promoOrderType: PromoOrderType,
        ): PaymentDialog {
            return PaymentDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("payment_product", product)
                    // The promo type is stored by enum name, so renaming a PromoOrderType constant
                    // changes the stored value.
                    putString("promo_order_type", promoOrderType.name)
                    putBoolean("show_promo_popup", true)
                }
            }
        }

        fun createAccountReplenishment(): PaymentDialog {
            return PaymentDialog().apply {
                arguments = Bundle().apply {
                    // Only the flag is stored; no product or asset accompanies it.
                    putBoolean("account_replenishment", true)
                }
            }
        }

        fun createVote(data: VoteMetaData): PaymentDialog {
            return PaymentDialog().apply {
                arguments = Bundle().apply {
                    // The vote metadata is the only argument.
                    putParcelable("vote_meta_data", data)
                }
            }
        }

        fun createWithAssetData(assetData: AssetData): PaymentDialog {
            return PaymentDialog().apply {
                arguments = Bundle().apply {
                    // The asset is the only argument; no product is preselected.
                    putParcelable("asset_data", assetData)
                }
            }
        }

        fun createWithProduct(
            product: AvailableOrder,
            assetData: AssetData,
            isPromo: Boolean,
        ): PaymentDialog {
            return PaymentDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("payment_product", product)
                    putParcelable("asset_data", assetData)
                    // Sits beside the same payment_product key that createPromo uses, so both
                    // scenarios share how the product is stored.
                    putBoolean("is_promo", isPromo)
                }
            }
        }

        fun createTariffNotPayed(
            balance: String,
            tariffName: String,
            productId: String,
        ): PaymentDialog {
            return PaymentDialog().apply {
                arguments = Bundle().apply {
                    // The parameters come as (balance, tariffName, productId) but the constructor
                    // takes (tariffName, balance, productId). The whole object is stored under the
                    // key tariff_name.
                    putParcelable("tariff_name", TariffNotPayedData(tariffName, balance, productId))
                }
            }
        }
    }
}

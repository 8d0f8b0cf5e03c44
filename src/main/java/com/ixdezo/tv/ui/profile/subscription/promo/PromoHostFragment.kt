/*
 * Hosts a promo-unsubscribe dialog whose content is one child fragment swapped inside
 * R.id.fragment_container. The product given to newInstance travels in the arguments bundle and is
 * read back whenever a child needs it. On a fresh view the unsubscribe screen goes in first. The
 * PromoView callbacks later replace it with a failure or payment-error screen, or close the dialog
 * with or without a result. Back presses go to the current child before the child back stack is
 * popped.
 */
package com.ixdezo.tv.ui.profile.subscription.promo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.subscription.promo.unsubscribe.UnsubscribePromoFragment
import com.ixdezo.tv.util.extension.popToRoot
import dagger.hilt.android.AndroidEntryPoint
import com.ixdezo.tv.ui.profile.subscription.promo.failure.UndoPromoFailureFragment
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import meltadex.BackPressHandler
import promo.SubscriptionPromoFragment
import app.ui.binding.DialogFilterBinding

@AndroidEntryPoint
class PromoHostFragment :
    PromoDialogBase(),
    PromoView,
    BackPressHandler {

    private lateinit var layout: DialogFilterBinding

    /**
     * Analytics identity is the DIALOG screen type plus this class's simple name.
     */
    override val analyticDialogModel: ScreenConfig =
        ScreenConfig(ScreenType.DIALOG, PromoHostFragment::class.simpleName)

    companion object {
        // The product is stored under "payment_product", the key that showUnsubscribeFragment and
        // showPaymentError read; creating the fragment without this factory leaves arguments
        // unset, and requireArguments then throws.
        fun newInstance(product: AvailableOrder): PromoHostFragment {
            return PromoHostFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("payment_product", product)
                }
            }
        }
    }

    private fun showUnsubscribeFragment() {
        // A missing product returns without adding any child, so the container stays empty.
        val product = requireArguments().getParcelable<AvailableOrder>("payment_product") ?: return
        childFragmentManager.popToRoot().beginTransaction()
            .replace(
                R.id.fragment_container,
                UnsubscribePromoFragment.newInstance(product.productId)
            )
            .commit()
    }

    override fun provideView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        layout = DialogFilterBinding.inflate(inflater, container, false)
        return layout.root
    }

    /**
     * Returning true means the press was consumed here, either by the child or by popping the
     * child back stack.
     */
    override fun onBackPressed(): Boolean = isBackDismissEnabled()

    /**
     * The child is asked first. If it returns false and the child back stack holds one entry, that
     * entry is popped and true is returned. With zero entries the result is false, leaving
     * dismissal to the caller.
     */
    override fun isBackDismissEnabled(): Boolean {
        val backHandler =
            childFragmentManager.findFragmentById(R.id.fragment_container) as? BackPressHandler
        if (backHandler?.isBackDismissEnabled() == true) return true
        return if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            true
        } else {
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On restore the child fragment manager brings back its own children, so adding the
        // unsubscribe screen again would stack a second copy.
        if (savedInstanceState == null) {
            showUnsubscribeFragment()
        }
    }

    /**
     * Closes the dialog without publishing any result, unlike showSuccess and clearInput.
     */
    override fun hideProgress() {
        dismissQuietly()
    }

    override fun showSuccess() {
        val result = Bundle().apply {
            putInt("further action", 1)
        }
        // showSuccess and clearInput both publish under "unsubscribe_promo_completed". A listener
        // tells them apart by "further action": 1 here, 2 in clearInput.
        setResult("unsubscribe_promo_completed", result)
        dismissQuietly()
    }

    override fun showMessage(pageTitle: String, pageDescription: String) {
        childFragmentManager.popToRoot().beginTransaction()
            .replace(
                R.id.fragment_container,
                UndoPromoFailureFragment.newInstance(pageTitle, pageDescription)
            )
            .commit()
    }

    override fun clearInput() {
        val result = Bundle().apply {
            putInt("further action", 2)
        }
        setResult("unsubscribe_promo_completed", result)
        dismissQuietly()
    }

    override fun showPaymentError() {
        // Like showUnsubscribeFragment, this does nothing when the product argument is absent;
        // only displayName reaches the child.
        val product = requireArguments().getParcelable<AvailableOrder>("payment_product") ?: return
        childFragmentManager.popToRoot().beginTransaction()
            .replace(
                R.id.fragment_container,
                SubscriptionPromoFragment.newInstance(product.displayName)
            )
            .commit()
    }
}

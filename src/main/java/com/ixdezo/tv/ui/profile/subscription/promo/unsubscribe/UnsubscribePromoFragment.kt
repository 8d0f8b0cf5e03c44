/*
 * ConfirmationFragment asks this dialog for its title, texts and actions, and calls onConfirm or
 * onCancel. onConfirm runs the cancel request on an IO thread, observes it on the main thread and
 * reports to the nearest PromoView parent. newInstance puts the promo id into the arguments.
 */
package com.ixdezo.tv.ui.profile.subscription.promo.unsubscribe

import android.os.Bundle
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.profile.subscription.promo.PromoView
import dagger.hilt.internal.GeneratedComponentManager
import fragments.findParent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import mf.ConfirmationFragment

/**
 * Asks whether to cancel the promo order. Confirming cancels it; the hosting promo view then shows
 * success, or the payment error when the backend refuses.
 */
class UnsubscribePromoFragment : ConfirmationFragment() {
    private val disposables = CompositeDisposable()

    /**
     * Built on the first confirm from the application's AppComponent, so it is only touched while
     * attached to an activity.
     */
    private val undoPromo by lazy {
        val data = ((requireActivity().application as GeneratedComponentManager<*>).generatedComponent() as AppComponent).data
        UndoPromoSubscriptionUseCase(data.productRepository, data.subscriptionManager)
    }

    override fun getTitle(): CharSequence = getString(R.string.promo_unsubscribe_title)

    override fun getDescription(): CharSequence = getString(R.string.promo_unsubscribe_description)

    override fun getPrimaryText(): String = getString(R.string.promo_unsubscribe_confirm)

    override fun getSecondaryText(): CharSequence = ""

    override fun onConfirm() {
        // A missing id becomes an empty string and is still sent.
        val promoId = requireArguments().getString(ARG_PROMO_ID).orEmpty()
        // If no PromoView parent is found, the success or error result is dropped.
        disposables.add(
            undoPromo.cancelPromo(promoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ findParent<PromoView>()?.showSuccess() }, { findParent<PromoView>()?.showPaymentError() })
        )
    }

    /**
     * Cancelling disposes any request still running, so its result never reaches the parent.
     */
    override fun onCancel() = disposables.clear()

    override fun onDestroy() {
        // Disposing before destruction keeps a late result from calling findParent on a destroyed
        // fragment.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val ARG_PROMO_ID = "promo_id"

        fun newInstance(promoId: String) = UnsubscribePromoFragment().apply {
            arguments = Bundle().apply { putString(ARG_PROMO_ID, promoId) }
        }
    }
}

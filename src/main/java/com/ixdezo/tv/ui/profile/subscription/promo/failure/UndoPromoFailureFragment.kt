/*
 * Shows a confirmation screen whose title and description come from the fragment arguments, with
 * no primary label and an empty secondary label; confirming notifies the callback from
 * findCallbackProvider, if there is one, and cancelling does nothing.
 */
package com.ixdezo.tv.ui.profile.subscription.promo.failure

import androidx.fragment.app.Fragment
import gm.findCallbackProvider
import mf.ConfirmationFragment
import com.ixdezo.tv.extensions.withArgs

class UndoPromoFailureFragment : ConfirmationFragment() {

    override fun getTitle(): CharSequence = requireArguments().getString("title", "")

    override fun getDescription(): CharSequence = requireArguments().getString("description", "")

    override fun getPrimaryText(): String? = null

    override fun getSecondaryText(): CharSequence = ""

    override fun onConfirm() {
        findCallbackProvider()?.onConfirmed()
    }

    override fun onCancel() {
    }

    companion object {
        /**
         * The keys must match the ones read back in getTitle and getDescription.
         */
        fun newInstance(title: String, description: String): Fragment =
            UndoPromoFailureFragment().withArgs {
                putString("title", title)
                putString("description", description)
            }
    }
}

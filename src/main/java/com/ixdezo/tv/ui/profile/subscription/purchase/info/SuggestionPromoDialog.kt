/*
 * A plain AlertDialog inside a DialogFragment reports the viewer's choice as a fragment result,
 * and a caller listens under REQUEST_KEY and reads the Boolean at KEY_ACCEPTED.
 */
package com.ixdezo.tv.ui.profile.subscription.purchase.info

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.ixdezo.tv.R

/**
 * Suggests the promo offer to a viewer without it; "see offer" answers true under REQUEST_KEY,
 * closing answers false.
 */
class SuggestionPromoDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.promo_light_start_title)
            .setMessage(R.string.promo_light_start_description)
            .setPositiveButton(R.string.promo_light_start_see_offer) { _, _ -> sendResult(true) }
            .setNegativeButton(R.string.cancel) { _, _ -> sendResult(false) }
            .create()

    /**
     * Only the two buttons call this. Dismissing by back press or by touching outside sends no
     * result.
     */
    private fun sendResult(accepted: Boolean) = setFragmentResult(REQUEST_KEY, bundleOf(KEY_ACCEPTED to accepted))

    companion object {
        const val REQUEST_KEY = "suggestion_promo"
        const val KEY_ACCEPTED = "accepted"

        fun newInstance(): SuggestionPromoDialog = SuggestionPromoDialog()
    }
}

/*
 * Shows a two-button alert asking the viewer to confirm their age, then posts the answer as a
 * fragment result. The opener listens under REQUEST_KEY and reads the Boolean under KEY_VERIFIED.
 * The dialog itself stores nothing.
 */
package com.ixdezo.tv.ui.settings.preferences.age_verification

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.ixdezo.tv.R

/**
 * Asks whether the viewer confirms being 21 or older; the answer goes back under REQUEST_KEY as
 * whether the chosen state is Verified.
 */
class Age21SettingsChooseDialog : DialogFragment() {
    /**
     * Each button sends the result, and the AlertDialog then closes itself. Closing the dialog any
     * other way calls neither listener, so no result is sent.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.catfish_age_21_verification_title)
            .setMessage(R.string.catfish_age_21_verification_description)
            .setPositiveButton(R.string.catfish_age_21_verification_primary_button) { _, _ ->
                sendResult(AgeVerificationState.Verified)
            }
            .setNegativeButton(R.string.catfish_age_21_verification_secondary_button) { _, _ ->
                sendResult(AgeVerificationState.NotVerified)
            }
            .create()

    /**
     * Verified maps to true and NotVerified to false. A later result under the same key replaces
     * one the opener has not yet received.
     */
    private fun sendResult(state: AgeVerificationState) =
        setFragmentResult(REQUEST_KEY, bundleOf(KEY_VERIFIED to (state == AgeVerificationState.Verified)))

    companion object {
        const val REQUEST_KEY = "age_21_settings"
        const val KEY_VERIFIED = "age_21_verified"

        fun newInstance(): Age21SettingsChooseDialog = Age21SettingsChooseDialog()
    }
}

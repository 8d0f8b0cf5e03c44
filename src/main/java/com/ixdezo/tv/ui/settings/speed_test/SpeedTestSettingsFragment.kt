/*
 * Offers two buttons: one returns to the previous screen and one leaves the app for the device's
 * network settings. Back goes through the dialog listener's navigateBack. The network button first
 * tries the TV settings app's network activity by explicit component and otherwise opens the
 * general system settings.
 */
package com.ixdezo.tv.ui.settings.speed_test

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core2.AppDefaults
import app.ui.binding.SpeedTestSettingsBinding

class SpeedTestSettingsFragment : AppDefaults() {

    companion object {
        /**
         * This is an explicit component in the TV settings package, so it resolves only on devices
         * where that package and activity exist.
         */
        private val NETWORK_SETTINGS_COMPONENT = ComponentName(
            "com.android.tv.settings",
            "com.android.tv.settings.connectivity.NetworkActivity"
        )
    }

    private lateinit var layout: SpeedTestSettingsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        layout = SpeedTestSettingsBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onResume() {
        super.onResume()
        // The network settings button gets focus each time the fragment resumes, so it is the
        // default choice.
        layout.networkSettingsButton.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.apply {
            backButton.setOnClickListener(::onBackButtonClicked)
            networkSettingsButton.setOnClickListener(::onNetworkSettingsClicked)
        }
    }

    private fun onBackButtonClicked(view: View) {
        // If no dialog listener is found, the click does nothing.
        findDialogListener()?.navigateBack()
    }

    private fun onNetworkSettingsClicked(view: View) {
        openNetworkSettings()
    }

    // Falls back to the general system settings when the TV network screen can't be opened
    private fun openNetworkSettings() {
        // runCatching catches any throwable from the first startActivity, such as
        // ActivityNotFoundException when the component is absent.
        kotlin.runCatching {
            startActivity(Intent().setComponent(NETWORK_SETTINGS_COMPONENT))
        }.onFailure {
            // This fallback call runs outside runCatching, so if it throws, the exception reaches
            // the click handler.
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }
}

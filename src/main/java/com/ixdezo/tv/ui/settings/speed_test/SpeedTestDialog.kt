/*
 * Hosts the speed-test dialog. It inflates its binding, shows live network status from
 * ConnectionViewModel, and opens child screens through SpeedTestNavigator in its child fragment
 * manager. On view creation it either starts the test at once, when the NEED_SPEED_TEST argument
 * is true, or shows the start button. Starting opens the retry screen when there is an active
 * connection and the help screen when there is none. It implements SpeedTestDialogListener, so
 * fragments beneath it can call showResult, showRetry and showHelp.
 */
package com.ixdezo.tv.ui.settings.speed_test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import callbacks.SpeedTestDialogListener
import com.ixdezo.tv.R
import com.ixdezo.tv.util.connection.ConnectionManager
import com.ixdezo.tv.util.extension.observeIfNotNull
import app.ui.binding.SpeedTestDialogBinding
import speedtest.SpeedTestNavigator
import meltadex.BaseRightMeltaDex
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import tracking.SettingsBlockAnalyticsModel

class SpeedTestDialog : BaseRightMeltaDex(), SpeedTestDialogListener {

    private lateinit var layout: SpeedTestDialogBinding
    private val connectionViewModel: ConnectionViewModel by viewModels()

    /**
     * Wraps the default factory so that viewModels() can build Hilt-injected view models such as
     * connectionViewModel.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        HiltViewModelFactory(requireActivity().application, super.getDefaultViewModelProviderFactory())

    override val analyticDialogModel = ScreenConfig(
        type = ScreenType.Settings,
        name = SpeedTestDialog::class.simpleName
    )

    /**
     * Both lateinit fields must be assigned before the view is created. startSpeedTest and the
     * show methods read them, and an unset field throws when it is first read.
     */
    lateinit var speedTestNavigator: SpeedTestNavigator
    lateinit var connectionManager: ConnectionManager

    override fun provideView(
        inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?
    ): View {
        layout = SpeedTestDialogBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(layout.root, savedInstanceState)

        // This runs after the binding exists in provideView, because the steps touch layout views.
        autoStartIfRequested()
        observeNetworkStatus()
        bindClickListeners()
        trackScreenView()
    }

    private fun autoStartIfRequested() {
        // A missing arguments bundle or missing key counts as false, which shows the start button
        // instead.
        if (arguments?.getBoolean("NEED_SPEED_TEST") == true) {
            startSpeedTest()
        } else {
            layout.startButton.visibility = View.VISIBLE
        }
    }

    private fun observeNetworkStatus() {
        // Each emitted NetworkStatus updates the status text and icon.
        observeIfNotNull(connectionViewModel.speedTestLiveData, ::updateNetworkStatus)
    }

    private fun bindClickListeners() {
        layout.startButton.setOnClickListener {
            startSpeedTest()
        }
    }

    private fun trackScreenView() {
        // The safe call skips tracking when no tracker is set.
        analyticsEventTracker?.trackSettingsBlock(
            SettingsBlockAnalyticsModel(getString(R.string.speedtest_analytics_block), "", "false", "null")
        )
    }

    override fun onResume() {
        super.onResume()
        // Focus returns to the start button each time the dialog resumes.
        layout.startButton.requestFocus()
    }

    private fun startSpeedTest() {
        // Only a non-null active connection is checked here, not whether it is connected.
        if (connectionManager.getActiveConnection() != null) {
            showRetry()
        } else {
            showHelp()
        }
    }

    override fun showResult(speedTestResult: SpeedTestResult) {
        speedTestNavigator.showResult(speedTestResult, childFragmentManager)
    }

    override fun showRetry() {
        speedTestNavigator.showRetry(childFragmentManager)
    }

    override fun showHelp() {
        speedTestNavigator.showHelp(childFragmentManager)
    }

    private fun updateNetworkStatus(networkStatus: NetworkStatus) {
        // The status name is shown as given, and the active flag picks between the two status
        // icons.
        layout.statusText.setText(networkStatus.name)
        layout.statusIcon.setImageResource(
            if (networkStatus.active) R.drawable.speed_test_status_icon_active
            else R.drawable.speed_test_status_icon
        )
    }
}

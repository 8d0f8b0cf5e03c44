/*
 * Runs a connection speed test and shows its progress on a progress bar. Once the view exists it
 * attaches observers and starts the test. Results and lost-network events go to the listener from
 * findDialogListener, which shows either the result or a retry screen. Connectivity is checked in
 * two ways: through the connection view model's status events and again on each resume through
 * connectionManager.
 */
package com.ixdezo.tv.ui.settings.speed_test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import app.core2.AppDefaults
import app.ui.binding.SpeedTestCheckConnectionBinding
import com.ixdezo.tv.util.connection.ConnectionManager
import com.ixdezo.tv.util.extension.observeIfNotNull
import com.ixdezo.tv.util.setupFocusSearch

class SpeedTestCheckConnectionFragment : AppDefaults() {

    /**
     * This field is public and lateinit, so it must be assigned before onResume runs, or reading
     * isConnected throws UninitializedPropertyAccessException.
     */
    lateinit var connectionManager: ConnectionManager
    private lateinit var layout: SpeedTestCheckConnectionBinding
    private val speedTestViewModel: SpeedTestCheckConnectionViewModel by viewModels()
    private val connectionViewModel: ConnectionViewModel by viewModels()

    /**
     * Both viewModels() delegates above build their view models through this Hilt factory.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        HiltViewModelFactory(requireActivity().application, super.getDefaultViewModelProviderFactory())

    private fun navigateToConnectionError() {
        findDialogListener()?.showRetry()
    }

    private fun navigateToResult(result: SpeedTestResult) {
        findDialogListener()?.showResult(result)
    }

    private fun observeNetworkStatus(status: NetworkStatus) {
        // Only an inactive status triggers navigation; active statuses are ignored.
        if (!status.active) navigateToConnectionError()
    }

    private fun showProgress(progress: Int) {
        layout.progressBar.setProgress(progress)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Set here before onViewCreated and onResume, both of which read layout.
        layout = SpeedTestCheckConnectionBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onResume() {
        super.onResume()
        layout.progressBar.requestFocus()
        // Leave the test screen at once when there is no connection
        if (!connectionManager.isConnected) {
            findDialogListener()?.showRetry()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layout.browseFrame.setupFocusSearch()
        initObservers()
        // The test starts on every view creation, so a recreated view runs it again.
        speedTestViewModel.startTest()
    }

    private fun initObservers() {
        observeIfNotNull(connectionViewModel.getNetworkStatusEvent(), ::observeNetworkStatus)
        observeIfNotNull(speedTestViewModel.getProgressLiveData(), ::showProgress)
        observeIfNotNull(speedTestViewModel.getResultLiveData(), ::navigateToResult)
    }
}

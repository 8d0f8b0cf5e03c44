/*
 * Developer settings screen: a radio group picks the server environment, two toggles set player
 * debug flags, and buttons start file logging, stop it and export to USB, log codecs, or clear the
 * shown log. Widget changes go to DevSettingsViewModel, and its LiveData and flows push values
 * back into the same widgets, so the screen shows the view model's state. A reload event from the
 * view model restarts the app. `loggingFacade` is built in onAttach and `layout` in onCreateView,
 * and every later step depends on both.
 */
package com.ixdezo.tv.ui.settings.devsettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfo
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.live.LogStreamRedirector
import com.ixdezo.tv.ui.live.LoggingFacade
import com.ixdezo.tv.ui.live.PermissionRequester
import com.ixdezo.tv.ui.live.UsbWriter
import com.ixdezo.tv.ui.splashscreen.SplashActivity
import app.ui.binding.SettingsPanelBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope

class DevSettingsFragment : Fragment(R.layout.settings_panel) {

    private val viewModel: DevSettingsViewModel by viewModels()

    /**
     * Wraps the default factory in HiltViewModelFactory, which the viewModels() delegate above
     * then uses to create the view model.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        HiltViewModelFactory(requireActivity().application, super.getDefaultViewModelProviderFactory())
    /**
     * Assigned in onCreateView; reading it earlier throws, since it is lateinit.
     */
    private lateinit var layout: SettingsPanelBinding
    /**
     * Assigned in onAttach, which runs before onCreateView, so it is already set when any click
     * listener can fire.
     */
    lateinit var loggingFacade: LoggingFacade

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        layout = SettingsPanelBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached before the observers. When observed values later check a radio
        // button or toggle, the listener also fires and passes that same value back to the view
        // model.
        bindListeners()
        subscribeToViewModel()
    }

    // Relaunches the app from the splash screen and kills the current process
    private fun restartApp(unit: Unit) {
        // CLEAR_TASK combined with NEW_TASK drops the current task's activities. The unused
        // parameter only lets this method match the reload observer's (T) -> Unit callback.
        val intent = Intent(context, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        requireContext().startActivity(intent)
        Runtime.getRuntime().exit(0)
    }

    private fun setEnvironment(environment: ServerInfo.Environment) {
        // Ids do not follow the enum's order: switch2 is PRE_PROD and switch3 is PROD. The
        // listener in bindListeners uses the same mapping.
        when (environment) {
            ServerInfo.Environment.DEV -> layout.radioGroup.check(R.id.settings_switch1)
            ServerInfo.Environment.PROD -> layout.radioGroup.check(R.id.settings_switch3)
            ServerInfo.Environment.PRE_PROD -> layout.radioGroup.check(R.id.settings_switch2)
        }
    }

    private fun setAppVersion(appVersion: String) {
        layout.settingsSubtext.text = appVersion
    }

    private fun bindListeners() {
        // Any other checkedId, such as -1 when the group is cleared, is ignored.
        layout.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.settings_switch1 -> viewModel.setEnvironment(ServerInfo.Environment.DEV)
                R.id.settings_switch2 -> viewModel.setEnvironment(ServerInfo.Environment.PRE_PROD)
                R.id.settings_switch3 -> viewModel.setEnvironment(ServerInfo.Environment.PROD)
            }
        }
        layout.settingsToggle1.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setDebugPlayerView(isChecked)
        }
        layout.settingsToggle2.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setLogPlayerEvents(isChecked)
        }
        
        // Choosing an environment only records it; applying it is a separate step triggered by
        // this button.
        layout.button.setOnClickListener { 
            viewModel.applyServerChange()
        }
        layout.settingsSwitchOn.setOnClickListener {
            loggingFacade.startFileLogging(requireActivity())
        }

        layout.settingsSwitchOff.setOnClickListener {
            loggingFacade.stopFileLogging()
            loggingFacade.exportLogsToUsb(requireActivity())
        }

        layout.settingsApply.setOnClickListener {
            viewModel.logCodecs()
        }

        setupClearButton()

        // Gives the start-logging button the initial focus when the screen opens.
        layout.settingsSwitchOn.requestFocus()
        observeLogs()
    }

    private fun setupClearButton() {
        layout.settingsToggleOff.setOnClickListener {
            viewModel.clearLog()
            // Clears the visible text right away instead of waiting for the log flow to emit.
            layout.description.text = ""
        }
    }

    private fun observeLogs() {
        val logs = viewModel.getLogger().getLogs()
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and begins again from the
            // flow when it is started again.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                logs.collect { text ->
                    layout.description.text = text
                }
            }
        }
    }

    private fun <T> Fragment.observeLiveData(liveData: LiveData<T>, block: (T) -> Unit) {
        // Tied to viewLifecycleOwner, so observers are removed when the view is destroyed and a
        // recreated view registers fresh ones.
        liveData.observe(viewLifecycleOwner, block)
    }

    private fun subscribeToViewModel() {
        observeLiveData(viewModel.version) { appVersion -> setAppVersion(appVersion) }
        observeLiveData(viewModel.environment) { environment -> setEnvironment(environment) }
        observeLiveData(viewModel.reload) { restartApp(it) }
        observeDebugPlayerView()
        observeLogPlayerEvents()
    }

    private fun observeDebugPlayerView() {
        lifecycleScope.launch {
            // Each emitted value sets the toggle's checked state; the toggle's listener then sends
            // that value back to the view model.
            viewModel.debugPlayerView.collect { enabled ->
                layout.settingsToggle1.isChecked = enabled
            }
        }
    }

    private fun observeLogPlayerEvents() {
        lifecycleScope.launch {
            viewModel.logPlayerEvents.collect { enabled ->
                layout.settingsToggle2.isChecked = enabled
            }
        }
    }

    override fun onAttach(context: Context) {
        // A new facade with its own helpers is built on every attach; UsbWriter receives the
        // context being attached.
        loggingFacade = LoggingFacade(
            systemStreamManager = LogStreamRedirector(),
            storagePermissionHelper = PermissionRequester(),
            usbWriter = UsbWriter(context, GlobalScope)
        )
        super.onAttach(context)
    }
}

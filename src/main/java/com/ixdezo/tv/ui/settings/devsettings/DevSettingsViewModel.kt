/*
 * Holds the state of the developer settings screen: a version string, the server environment, a
 * one-shot reload signal and two player debug flags from the preference store. A chosen
 * environment is only kept in currentEnvironment until applyServerChange compares it with the
 * environment published at load time. If they differ, it switches the server and then signals a
 * reload. Preference writes run in viewModelScope, and log work runs on the IO dispatcher.
 */
package com.ixdezo.tv.ui.settings.devsettings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.brimetec.domain.auth.AuthInMemoryStorage
import app.core.BasePresenter
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfo
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager
import com.ixdezo.tv.ui.live.CodecInfoReporter
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.settings.preferences.player.PlayerDebugViewPreferences
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserLogger
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.livedata.AvailableOrderLiveData

class DevSettingsViewModel(
    private val serverInfoManager: ServerInfoManager,
    private val playerDebugViewDataStore: PlayerDebugViewPreferences,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    private var userLogger: UserLogger,
) : BasePresenter(userTypeProvider, authInMemoryStorage, userTypeResourcesProvider, menuInteractor, menuNavigationController) {

    /**
     * Holds the pending selection, which starts as the server's environment and is overwritten by
     * setEnvironment.
     */
    private var currentEnvironment: ServerInfo.Environment? = null

    private val mutableVersion = MutableLiveData<String>()
    val version: LiveData<String> = mutableVersion

    private val mutableEnvironment = MutableLiveData<ServerInfo.Environment>()
    val environment: LiveData<ServerInfo.Environment> = mutableEnvironment

    private val mutableReload = AvailableOrderLiveData<Unit>()
    val reload: LiveData<Unit> = mutableReload

    /**
     * Both values are taken once from the preference store when the model is built.
     */
    val debugPlayerView = playerDebugViewDataStore.isPlayerDebugViewEnabled()
    val logPlayerEvents = playerDebugViewDataStore.isLogPlayerViewEnabled()

    /**
     * Runs on construction, so observers get the version and environment as soon as they
     * subscribe.
     */
    init {
        publishVersion()
        loadEnvironment()
    }

    fun getLogger(): UserLogger {
        return userLogger
    }

    private fun publishVersion() {
        mutableVersion.setValue("1.22.1")
    }

    private fun loadEnvironment() {
        currentEnvironment = serverInfoManager.serverInfo.environment
        // A null environment leaves the environment LiveData without a value.
        currentEnvironment?.let {
            mutableEnvironment.setValue(it)
        }
    }

    // Switches the server only when a different environment was selected
    private fun changeServerIfNeeded(): Boolean {
        // Suppose environment.value is A and the selection is B: B differs, so changeServer(B,
        // true) runs and true is returned. Selecting A again, or having no selection, returns
        // false. The environment LiveData is set only in loadEnvironment, so the comparison is
        // against the value at load time.
        currentEnvironment?.let {
           if (it == environment.value) {
               return false
           }
        } ?: return false
        serverInfoManager.changeServer(currentEnvironment ?: return false, true)
        return true
    }

    fun logCodecs() {
        viewModelScope.launch(Dispatchers.IO) {
            // Clearing first leaves only the codec report in the log.
            getLogger().clearLogs()
            getLogger().addLog(CodecInfoReporter.describeAllCodecs())
        }
    }

    fun applyServerChange() {
        if (changeServerIfNeeded()) {
            // The reload signal fires only after a server switch has actually happened.
            mutableReload.value = Unit
        }
    }

    fun setDebugPlayerView(isEnabled: Boolean) {
        viewModelScope.launch {
            playerDebugViewDataStore.setPlayerDebugViewEnabled(isEnabled)
        }
    }

    fun setLogPlayerEvents(isEnabled: Boolean) {
        viewModelScope.launch {
            playerDebugViewDataStore.setPlayerLogPlayerEvents(isEnabled)
        }
    }

    fun setEnvironment(environment: ServerInfo.Environment) {
        // Only records the choice, and the server does not change until applyServerChange runs.
        currentEnvironment = environment
    }

    fun clearLog() {
        viewModelScope.launch(Dispatchers.IO) {
            getLogger().clearLogs()
        }
    }
}

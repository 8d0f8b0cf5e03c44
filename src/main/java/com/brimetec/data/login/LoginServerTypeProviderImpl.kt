/*
 * Maps the environment reported by ServerInfoManager to a matching Environment object once, at
 * construction, and returns that same instance on every call.
 */
package com.brimetec.data.login

import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfo
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager
import environment.Dev as DevEnvironment
import environment.Environment
import environment.Preprod as PreprodEnvironment
import environment.Production as ProductionEnvironment

class LoginServerTypeProviderImpl(
    serverInfoManager: ServerInfoManager,
) {
    /**
     * This when has no else branch, so it must cover each ServerInfo.Environment value, and adding
     * a value there needs a branch here.
     */
    private val serverType: Environment = when (serverInfoManager.serverInfo.environment) {
        ServerInfo.Environment.DEV -> DevEnvironment()
        ServerInfo.Environment.PROD -> ProductionEnvironment()
        ServerInfo.Environment.PRE_PROD -> PreprodEnvironment()
    }

    fun provideServerType(): Environment {
        return serverType
    }
}

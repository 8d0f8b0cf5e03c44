/*
 * Keeps the Configuration in step with the server and a copy in SharedPreferences. update fetches
 * again when the stored refresh version is below REFRESH_CONFIG_VERSION or when the cached server
 * address differs from the current one. A successful fetch is unpacked into the receiver, the
 * address is remembered, and the packed configuration is saved with the current version. Either
 * path sets mIsUpdated, and an unsuccessful response fails with ServerInternalError.
 */
package com.brimetec.domain.network.model.wildfire.types

import android.content.SharedPreferences
import com.ixdezo.android.domain.exception.General
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager
import com.brimetec.util.serialization.PackUtils
import io.reactivex.Single

fun Configuration.update(
    preferences: SharedPreferences,
    session: WFSession,
    serverInfoManager: ServerInfoManager
): Single<Unit> =
    if (checkNeedRefresh(preferences) || mServerAddress != serverInfoManager.serverInfo.server) {
        session.configuration()
            .flatMap { response ->
                if (response.isSuccessful) {
                    PackUtils.unpackJson(this, response.body())
                    mServerAddress = serverInfoManager.serverInfo.server
                    preferences.edit().putString("configuration", PackUtils.packJson(Configuration.self))
                        .putInt(PREF_KEY_REFRESHED_CONFIG_VERSION, REFRESH_CONFIG_VERSION).apply()
                    mIsUpdated = true
                    Single.just(Unit)
                } else {
                    Single.error(General.ServerInternalError(null))
                }
            }
    } else {
        mIsUpdated = true
        Single.just(Unit)
    }

private fun checkNeedRefresh(preferences: SharedPreferences): Boolean {
    // A missing key reads as 0, so an install that has never refreshed fetches again, because 0 <
    // 2.
    return preferences.getInt(
        PREF_KEY_REFRESHED_CONFIG_VERSION,
        0
    ) < REFRESH_CONFIG_VERSION
}

private const val PREF_KEY_REFRESHED_CONFIG_VERSION = "refreshed_config_version"
private const val REFRESH_CONFIG_VERSION = 2

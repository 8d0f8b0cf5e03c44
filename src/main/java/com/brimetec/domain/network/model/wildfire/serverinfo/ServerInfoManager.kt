/*
 * Keeps the selected backend environment as a Gson-serialised ServerInfo in SharedPreferences and
 * serves it from memory. The first read of serverInfo loads and caches the stored value, or builds
 * the production one and stores it. changeServer writes only the preference and leaves any value
 * already cached in this instance unchanged.
 */
package com.brimetec.domain.network.model.wildfire.serverinfo

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class ServerInfoManager(private val sharedPrefs: SharedPreferences, private val serverParams: ServerParams) {

    companion object {
        private const val PREF_KEY = "server_info"
    }

    /**
     * The URLs and provider id are read from serverParams lazily, when the first ServerInfo is
     * built.
     */
    private val devUrl: String by lazy { serverParams.devUrl }
    private val prodUrl: String by lazy { serverParams.prodUrl }
    private val preProdUrl: String by lazy { serverParams.preProdUrl }
    private val providerId: String by lazy { serverParams.providerId }

    private val gson = Gson()
    private var cachedServerInfo: ServerInfo? = null

    /**
     * The cache is checked again inside the lock, so prepareServerInfo and its fallback save run
     * at most once per instance, even on concurrent first reads.
     */
    val serverInfo: ServerInfo
        get() {
            cachedServerInfo?.let { return it }
            synchronized(this) {
                return cachedServerInfo ?: prepareServerInfo().also { cachedServerInfo = it }
            }
        }

    fun changeServer(environment: ServerInfo.Environment, syncSave: Boolean = false) {
        val serverInfo = when (environment) {
            ServerInfo.Environment.DEV -> createDevServerInfo()
            ServerInfo.Environment.PROD -> createProdServerInfo()
            ServerInfo.Environment.PRE_PROD -> createPreProdServerInfo()
        }
        // commit blocks until the preference is written; apply returns at once and writes in the
        // background.
        if (syncSave) {
            saveSync(serverInfo)
        } else {
            saveAsync(serverInfo)
        }
    }

    fun getAuthUrl(environment: ServerInfo.Environment): String {
        return when (environment) {
            ServerInfo.Environment.DEV -> serverParams.authDevUrl
            ServerInfo.Environment.PROD -> serverParams.authProdUrl
            ServerInfo.Environment.PRE_PROD -> serverParams.authPreProdUrl
        }
    }

    private fun createDevServerInfo(): ServerInfo {
        return ServerInfo(ServerInfo.Environment.DEV, devUrl, prepareServerWithSuffix(devUrl), providerId)
    }

    private fun createPreProdServerInfo(): ServerInfo {
        return ServerInfo(ServerInfo.Environment.PRE_PROD, preProdUrl, prepareServerWithSuffix(preProdUrl), providerId)
    }

    private fun createProdServerInfo(): ServerInfo {
        return ServerInfo(ServerInfo.Environment.PROD, prodUrl, prepareServerWithSuffix(prodUrl), providerId)
    }

    private fun prepareServerInfo(): ServerInfo {
        // A missing key gives a null string, which Gson turns into null, and malformed JSON is
        // caught, so both cases fall back to production.
        val json = sharedPrefs.getString(PREF_KEY, null)
        // Falls back to the production server when nothing valid is stored
        return try {
            gson.fromJson(json, ServerInfo::class.java)
        } catch (ex: JsonSyntaxException) {
            null
        } ?: createProdServerInfo().also { saveAsync(it) }
    }

    private fun prepareServerWithSuffix(url: String): String {
        return StringBuilder(url).apply {
            if (url.endsWith("/")) append("ixdezo-stb-ws/")
            else append("/ixdezo-stb-ws/")
        }.toString()
    }

    private fun saveAsync(serverInfo: ServerInfo) {
        val json = gson.toJson(serverInfo)
        sharedPrefs.edit().putString(PREF_KEY, json).apply()
    }

    private fun saveSync(serverInfo: ServerInfo) {
        val json = gson.toJson(serverInfo)
        sharedPrefs.edit().putString(PREF_KEY, json).commit()
    }
}

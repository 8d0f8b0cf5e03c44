/*
 * Decides which server environment the app talks to and keeps that choice in SharedPreferences as
 * Gson JSON. getServerInfo loads it once, either from the stored JSON (filling in a missing auth
 * URL) or by creating and saving production defaults, then keeps it in memory. The per-environment
 * records are built from ServerParams URLs that are read lazily. changeServer writes a new record
 * for the chosen environment, synchronously or asynchronously.
 */
package com.ixdezo.android.wildfire.serverinfo

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ixdezo.android.wildfire.serverinfo.ServerInfo.Environment

class ServerInfoManager constructor(
    private val sharedPrefs: SharedPreferences,
    private val serverParams: ServerParams
) {

    companion object {

        private const val PREF_KEY = "server_info"
    }

    private val devUrl by lazy { serverParams.devUrl }
    private val prodUrl by lazy { serverParams.prodUrl }
    private val preProdUrl by lazy { serverParams.preProdUrl }
    private val devKyivstarAuthUrl by lazy { serverParams.devKyivstarAuthUrl }
    private val prodKyivstarAuthUrl by lazy { serverParams.prodKyivstarAuthUrl }
    private val preProdKyivstarAuthUrl by lazy { serverParams.preProdKyivstarAuthUrl }
    private val providerId by lazy { serverParams.providerId }

    private val gson = Gson()
    private var serverInfo: ServerInfo? = null

    /**
     * Gson can leave a non-null Kotlin property null when the stored JSON lacks it, so the auth
     * URL is read inside runCatching; if that yields null or throws, the default for the stored
     * environment is used.
     */
    private fun checkAndMigrate(info: ServerInfo) =
        ServerInfo(
            environment = info.environment,
            server = info.server,
            serverWithSuffix = info.serverWithSuffix,
            serviceProviderId = info.serviceProviderId,
            serverKyivstarAuth = runCatching { info.serverKyivstarAuth }.getOrNull()
                ?: createServerInfo(info.environment).serverKyivstarAuth
        )

    private fun createDevServerInfo() =
        ServerInfo(
            environment = Environment.DEV,
            server = devUrl,
            serverWithSuffix = prepareServerWithSuffix(devUrl),
            serviceProviderId = providerId,
            serverKyivstarAuth = devKyivstarAuthUrl
        )

    private fun createPreProdServerInfo() =
        ServerInfo(
            environment = Environment.PRE_PROD,
            server = preProdUrl,
            serverWithSuffix = prepareServerWithSuffix(preProdUrl),
            serviceProviderId = providerId,
            serverKyivstarAuth = preProdKyivstarAuthUrl
        )

    private fun createProdServerInfo() =
        ServerInfo(
            environment = Environment.PROD,
            server = prodUrl,
            serverWithSuffix = prepareServerWithSuffix(prodUrl),
            serviceProviderId = providerId,
            serverKyivstarAuth = prodKyivstarAuthUrl
        )

    private fun createServerInfo(environment: Environment): ServerInfo =
        when (environment) {
            Environment.DEV -> createDevServerInfo()
            Environment.PROD -> createProdServerInfo()
            Environment.PRE_PROD -> createPreProdServerInfo()
        }

    private fun prepareServerInfo(): ServerInfo {
        val cachedJson = sharedPrefs.getString(PREF_KEY, null)
        val cachedInfo = try {
            // A missing key gives null; malformed JSON throws JsonSyntaxException and is also
            // treated as nothing stored.
            cachedJson?.let { gson.fromJson(it, ServerInfo::class.java) }?.let {
                checkAndMigrate(it)
            }
        } catch (ex: JsonSyntaxException) {
            null
        }

        // The also call binds only to the production fallback, so defaults are saved only when
        // nothing usable was stored, and a cached record is not rewritten.
        return cachedInfo ?: createProdServerInfo()
            .also(::saveAsync)
    }

    /**
     * Appends the fixed service path segment without doubling the slash: both "base" and "base/"
     * become "base/example-stb-ws/".
     */
    private fun prepareServerWithSuffix(server: String) =
        StringBuilder(server).apply {
            if (server.endsWith("/")) append("example-stb-ws/") else append("/example-stb-ws/")
        }.toString()

    /**
     * apply() queues the disk write and returns at once, without reporting success.
     */
    private fun saveAsync(serverInfo: ServerInfo) {
        val encode = gson.toJson(serverInfo)
        sharedPrefs.edit().putString(PREF_KEY, encode).apply()
    }

    /**
     * commit() writes before returning, for callers that need the choice stored before they go on.
     */
    private fun saveSync(serverInfo: ServerInfo) {
        val encode = gson.toJson(serverInfo)
        sharedPrefs.edit().putString(PREF_KEY, encode).commit()
    }

    fun changeServer(environment: Environment, sync: Boolean = false) {
        createServerInfo(environment).let { if (sync) saveSync(it) else saveAsync(it) }
    }

    /**
     * Double-checked lock: the fast path skips locking once loaded, and the second check inside
     * synchronized keeps concurrent first callers from reading prefs twice.
     */
    fun getServerInfo(): ServerInfo = serverInfo ?: synchronized(this) {
        serverInfo ?: prepareServerInfo().also {
            serverInfo = it
        }
    }
}

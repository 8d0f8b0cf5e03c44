// Stand-in for Firebase Remote Config (FirebaseRemoteConfig): no server. It answers the stored
// values (a test puts them in [stored], and they reach the update listeners), else the fetched ones, else the defaults the app sets.
// Fetch reads what the service's console would hold from stubs/remote-config.json (a JSON object
// of keys; a value that is an object or a list is handed on as its JSON text); fetch and activate
// complete at once, successfully.
package com.google.firebase.remoteconfig

import android.content.Context
import android.content.res.XmlResourceParser
import taskapi.Task
import vb.ConfigUpdate
import vb.ConfigUpdateListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseRemoteConfig private constructor() {
    private val defaults = ConcurrentHashMap<String, String>()
    /** A test's own values; one set is pushed to the update listeners, as a console change is. */
    val stored: MutableMap<String, String> = object : ConcurrentHashMap<String, String>() {
        override fun put(key: String, value: String): String? =
            super.put(key, value).also { updateListeners.forEach { it.onUpdate(ConfigUpdate(setOf(key))) } }
    }
    private val fetched = ConcurrentHashMap<String, String>()
    val updateListeners: MutableList<ConfigUpdateListener> = CopyOnWriteArrayList()
    @Volatile
    var settings: FirebaseRemoteConfigSettings? = null
        private set

    private fun value(key: String): String? = stored[key] ?: fetched[key] ?: defaults[key]

    fun getString(key: String): String = value(key) ?: ""
    fun getLong(key: String): Long = value(key)?.trim()?.toLongOrNull() ?: 0L
    fun getDouble(key: String): Double = value(key)?.trim()?.toDoubleOrNull() ?: 0.0
    fun getBoolean(key: String): Boolean =
        value(key)?.trim()?.lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    val all: Map<String, FirebaseRemoteConfigValue>
        get() = (defaults + fetched + stored).mapValues { FirebaseRemoteConfigValue(it.value) }

    /** Sets the config settings (the callers' name `v`). */
    fun v(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Task.forResult(null)
    }

    /** Reads the defaults from an XML resource of `<entry><key/><value/></entry>` elements. */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        application()?.resources?.getXml(resourceId)?.use { readDefaults(it) }
        return Task.forResult(null)
    }

    private fun readDefaults(parser: XmlResourceParser) {
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlResourceParser.START_TAG -> tag = parser.name
                XmlResourceParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> value = parser.text
                }
                XmlResourceParser.END_TAG -> {
                    if (parser.name == "entry" && key != null) defaults[key] = value ?: ""
                    if (parser.name == "entry") { key = null; value = null }
                    tag = null
                }
            }
        }
    }

    fun fetchAndActivate(): Task<Boolean> {
        val console = java.io.File("stubs/remote-config.json")
        if (console.isFile) org.json.JSONObject(console.readText()).let { json ->
            json.keys().forEach { key -> fetched[key] = json.get(key).toString() }
        }
        return Task.forResult(true)
    }

    /** The callers' name `j` for [fetchAndActivate]. */
    fun j(): Task<Boolean> = fetchAndActivate()

    /** Activates the fetched values (the callers' name `g`). */
    fun g(): Task<Boolean> = Task.forResult(true)

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener) {
        updateListeners += listener
    }

    /** The callers' name `h` for [addOnConfigUpdateListener]. */
    fun h(listener: ConfigUpdateListener) = addOnConfigUpdateListener(listener)

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance

        private fun application(): Context? = runCatching {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
        }.getOrNull()
    }
}

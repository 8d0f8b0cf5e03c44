/*
 * Answers two feature questions. The VAST flag comes from Firebase Remote Config: it is fetched at
 * construction and fetched again when an update names its key. Free access comes from a Boolean in
 * SharedPreferences that fetchFreeAccessStatus writes, and a logged-in profile never gets free
 * access. The VAST value lives in a field set by Firebase's completion listener, so isVastEnabled
 * returns false until the first fetch finishes.
 */
package com.ixdezo.tv.ui.settings.freature_toggle

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.brimetec.data.local.ProfileManager
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParams
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.subscribeBy
import pe.FeatureFlagSource
import sc.SharedPreferencesHelper
import vb.ConfigUpdate
import vb.ConfigUpdateListener
import io.reactivex.disposables.Disposable
import timber.log.Timber
import kotlin.reflect.KClass

class FeatureToggleProvider(
    private val preferences: SharedPreferences,
    private val service: FeatureFlagSource,
    private val profileManager: ProfileManager,
    private val serverParams: ServerParams
) : FeatureToggle2, ConfigUpdateListener {

    /**
     * Holds the remote "feature_vast_enabled" value rather than the stored free-access preference.
     */
    private var freeAccessEnabled: Boolean = false
    private val remoteConfig: FirebaseRemoteConfig by lazy { FirebaseRemoteConfig.getInstance() }

    init {
        // Listener for config updates
        remoteConfig.addOnConfigUpdateListener(this)
        observeRemoteConfig()
    }

    // Generic preference read specialised for a Boolean value
    private fun getFreeAccessPref(): Boolean? {
        // The type is fixed to Boolean, so only the getBoolean branch runs and a missing key
        // yields false, never null.
        val type: KClass<*> = Boolean::class
        return when (type) {
            String::class -> preferences.getString(FREE_ACCESS_PREF_KEY, null)
            Int::class -> preferences.getInt(FREE_ACCESS_PREF_KEY, -1)
            Boolean::class -> preferences.getBoolean(FREE_ACCESS_PREF_KEY, false)
            Float::class -> preferences.getFloat(FREE_ACCESS_PREF_KEY, -1.0f)
            Long::class -> preferences.getLong(FREE_ACCESS_PREF_KEY, -1L)
            else -> throw UnsupportedOperationException("Not yet implemented")
        } as Boolean?
    }

    private fun removeFreeAccessPref() {
        preferences.edit {
            remove(FREE_ACCESS_PREF_KEY)
        }
    }

    private fun saveFreeAccess(value: Boolean) {
        SharedPreferencesHelper.saveBoolean(preferences, FREE_ACCESS_PREF_KEY, value)
    }

    private fun observeRemoteConfig() {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener {
                // Runs whether or not the fetch succeeded, so a failed fetch leaves whatever value
                // Remote Config currently has active.
                freeAccessEnabled = remoteConfig.getBoolean("feature_vast_enabled")
            }
    }

    override fun onError(error: FirebaseRemoteConfigException) {

    }

    override fun isVastEnabled(): Boolean {
        return freeAccessEnabled
    }

    // Remote config listener callback
    override fun onUpdate(configUpdate: ConfigUpdate) {
        // Only updates to the VAST key trigger another fetch-and-activate.
        if (configUpdate.updatedKeys.contains("feature_vast_enabled")) {
            observeRemoteConfig()
        }
    }

    override fun isFreeAccessEnabled(): Boolean {
        val isLoggedIn = profileManager.active.isLoggedIn(serverParams.anonymousLogin)
        return when {
            isLoggedIn -> {
                false
            }
            else -> {
                getFreeAccessPref() ?: false
            }
        }
    }

    /**
     * The caller owns the returned Disposable. After a failure the stored value is removed, so
     * isFreeAccessEnabled reads false until a later success saves one.
     */
    fun fetchFreeAccessStatus(): Disposable {
        return service.requestFreePlayAvailability()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    Timber.d("Failed to fetch free access feature toggle with error: $it")
                    removeFreeAccessPref()
                },
                onSuccess = {
                    if (it) {
                        Timber.d("Free access enabled")
                    } else {
                        Timber.i("Free access status = $it")
                    }
                    saveFreeAccess(it)
                }
            )
    }

    companion object {
        private const val FREE_ACCESS_PREF_KEY = "freeAccessPrefKey"
    }
}

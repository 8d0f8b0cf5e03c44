/*
 * Decides whether a user who is not logged in may play for free, caching that decision as a
 * boolean in SharedPreferences, and passes other feature switches straight through from remote
 * config. requestFreeAccess fills the cache: it does nothing for logged-in profiles, stores a
 * remote-config default when the anonymous-play check is switched off, and otherwise asks the API
 * on an IO thread. isFreeAccessEnabled only reads the cache, so it reflects the last stored result
 * and reads false before one exists.
 */
package app.freeaccess

import io.reactivex.schedulers.Schedulers
import com.ixdezo.config.firebase.RemoteConfigFacade
import api.ClientConfig
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger
import io.reactivex.disposables.Disposable
import com.ixdezo.config.firebase.model.catfish.PromoCatfishBannerLockedUpPeriod
import com.ixdezo.config.firebase.model.lite_mode.AutoPlayTrailerCAConfig
import com.ixdezo.config.firebase.model.lite_mode.AutoPlayTrailerConfig
import com.ixdezo.config.firebase.model.securitymode.SecurityModeConfig
import com.brimetec.data.local.ProfileManager
import android.content.SharedPreferences
import androidx.core.content.edit

class FreeAccessManager(
    private val prefs: SharedPreferences,
    private val api: ClientConfig,
    private val profileManager: ProfileManager,
    private val remoteConfig: RemoteConfigFacade
) : FeatureToggleManager {

    /**
     * Logged-in profiles always get false; for anyone else the cached flag decides.
     */
    override fun isFreeAccessEnabled(): Boolean {
        if (!profileManager.active.isLoggedIn) {
            return readFreeAccessFlag() ?: false
        }
        return false
    }

    /**
     * Returns a disposable so the caller can cancel the network call; the early exits return an
     * empty one because nothing is running.
     */
    override fun requestFreeAccess(): Disposable {
        if (profileManager.active.isLoggedIn) {
            return Disposables.empty()
        }
        // When remote config does not enable the check, the config's own value is stored without a
        // network call; with no anonymousPlayAvailable section at all, enabled reads false and
        // true is saved.
        if (isAnonymousPlayEnabled().not()) {
            saveFreeAccess(isAnonymousPlayAvailableDefault())
            return Disposables.empty()
        }
        // Both subscribing and observing use the IO scheduler, so the preference write happens off
        // the caller's thread; a failure removes the key, which makes the flag read false.
        return api.requestFreePlayAvailability()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    Logger.error("Failed to fetch free access feature toggle with error: $it")
                    clearFreeAccess()
                },
                onSuccess = {
                    if (it) Logger.error("Free access enabled") else Logger.d("Free access status = $it")
                    saveFreeAccess(it)
                }
            )
    }

    override fun getSecurityModeConfig(): SecurityModeConfig? {
        return remoteConfig.getSecurityModeConfig()
    }

    override fun getRegion(): String {
        return remoteConfig.getRegion()
    }

    override fun getAutoPlayTrailerCAConfig(): AutoPlayTrailerCAConfig? {
        return remoteConfig.getLiteModeConfig()?.contentAreaPageConfig?.autoPlayTrailerConfig
    }

    override fun getAutoPlayTrailerConfig(): AutoPlayTrailerConfig? {
        return remoteConfig.getLiteModeConfig()?.assetPageConfig?.autoPlayTrailerConfig
    }

    override fun getLockedUpPeriod(): PromoCatfishBannerLockedUpPeriod {
        return remoteConfig.getPromoCatfishLockedUpPeriod()
    }

    override fun isCatfishEnabled(): Boolean {
        return remoteConfig.isCatfishEnabled()
    }

    override fun isRecommendationEnabled(): Boolean {
        // Any missing level of the lite-mode config counts as disabled.
        return remoteConfig.getLiteModeConfig()?.searchPageConfig?.recommendationCg?.enabled == true
    }

    override fun isPromoFeatureEnabled() = remoteConfig.isPromoCheckserviceEnabled()
    override fun isFeatureEnabled() = remoteConfig.getLiteModeConfig().contentAreaPageConfig?.filtersConfig?.enabled == true
    /**
     * These switches are looked up by name among remote config's plugin features.
     */
    override fun isPurchaseStateEnabled() = remoteConfig.isPluginFeatureEnabled("purchase_state")
    override fun isGuestLiveEnabled() = remoteConfig.isPluginFeatureEnabled("guest_live")
    override fun isPlayableInfoV2Enabled() = remoteConfig.isPluginFeatureEnabled("playable_info_v2")
    override fun isTimeShiftEnabled() = remoteConfig.isPluginFeatureEnabled("time_shift")
    override fun isVirtualStreamEnabled() = remoteConfig.isPluginFeatureEnabled("virtual_stream")

    private fun saveFreeAccess(freeAccess: Boolean) {
        prefs.edit { putBoolean(FREE_ACCESS_KEY, freeAccess) }
    }

    private fun isAnonymousPlayEnabled(): Boolean =
        remoteConfig.getLiteModeConfig()?.featuresConfig?.anonymousPlayAvailable?.enabled == true

    /**
     * Falls back to true when the section or its value is missing.
     */
    private fun isAnonymousPlayAvailableDefault(): Boolean =
        remoteConfig.getLiteModeConfig()?.featuresConfig?.anonymousPlayAvailable?.value ?: true

    @Suppress("UNCHECKED_CAST")
    private fun readFreeAccessFlag(): Boolean? = with(prefs) {
        when (Boolean::class) {
            String::class -> getString(FREE_ACCESS_KEY, null) as Boolean?
            Int::class -> getInt(FREE_ACCESS_KEY, -1) as Boolean?
            Boolean::class -> getBoolean(FREE_ACCESS_KEY, false)
            Float::class -> getFloat(FREE_ACCESS_KEY, -1f) as Boolean?
            Long::class -> getLong(FREE_ACCESS_KEY, -1L) as Boolean?
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }

    /**
     * Removes the key rather than writing false, so the next read falls back to the default.
     */
    private fun clearFreeAccess() {
        prefs.edit {
            remove(FREE_ACCESS_KEY)
        }
    }

    companion object {
        private const val FREE_ACCESS_KEY = "freeAccessPrefKey"
    }
}

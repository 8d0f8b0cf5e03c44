/*
 * Picks the VAST ad configuration for the channel now playing and turns it into an ad request URL.
 * Two Rx subscriptions started at construction keep the current channel id and the active profile
 * id up to date. getActiveVastConfig reads both, fills unset trigger, pattern and md settings from
 * the global remote config, and stores the profile id under {uid}. buildAdUrl then adds a new
 * {adid} and substitutes every placeholder into the template.
 */
package ads.vast

import io.reactivex.rxkotlin.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import android.os.Build
import auth.AuthState
import com.brimetec.domain.auth.LoginRepository
import com.ixdezo.config.firebase.model.vast.MdConfig
import com.ixdezo.config.firebase.model.vast.Pattern
import com.ixdezo.config.firebase.model.vast.Trigger
import com.ixdezo.config.firebase.model.vast.TriggerGlobal
import com.ixdezo.config.firebase.model.vast.VastConfig
import com.brimetec.data.local.ProfileManager
import java.util.UUID
import live.LiveRepository
import com.ixdezo.config.firebase.RemoteConfigFacade

class VastConfigProvider(
    private val liveRepository: LiveRepository,
    private val authRepository: LoginRepository,
    private val profileManager: ProfileManager,
    remoteConfig: RemoteConfigFacade
) : VastUrlBuilder {

    companion object

    private val globalAdConfig = remoteConfig.getAdConfigGlobal()
    private val vastConfigs = remoteConfig.getAdConfigGlobal()?.configs
    private val disposables = CompositeDisposable()

    @Volatile
    private var currentChannelId: String? = null
    private var userUuid: String = ""

    /**
     * Property initializers and init run in declaration order, so disposables already exists when
     * the subscriptions are added to it.
     */
    init {
        observeCurrentChannel()
        observeAuthChanges()
    }

    fun getActiveVastConfig(): VastConfig? {
        // Returns the first config whose trigger id equals the current channel. The exclusion
        // check applies to every candidate, so an excluded model or user gets null.
        val config = vastConfigs.orEmpty().firstOrNull {
            it.trigger.id == currentChannelId && !isExcludedDevice()
        }

        return config
            ?.applyGlobalDefaults()
            ?.applyUserUuid()
    }

    override fun buildAdUrl(vastConfig: VastConfig): String {
        // With no template URL the result is an empty string. With no value map the template comes
        // back with its placeholders left in.
        val templateUrlBase = vastConfig.pattern?.templateUrl ?: return ""
        val templateValues = vastConfig.pattern?.templateValue ?: return templateUrlBase

        val generatedAdId = UUID.randomUUID().toString()
        // A fresh id is made on each call and written into the config's own map. Example:
        // a?u={uid}&i={adid} with {uid}=p1 becomes a?u=p1&i=<new uuid>.
        templateValues["{adid}"] = generatedAdId

        return templateValues.entries.fold(templateUrlBase) { url, (placeholder, value) ->
            url.replace(placeholder, value)
        }
    }

    // ---------------------------
    // Private helpers
    // ---------------------------

    private fun VastConfig.applyUserUuid(): VastConfig {
        val currentValues = pattern?.templateValue
        currentValues?.put("{uid}", userUuid)
        return copy(pattern = pattern?.copy(templateValue = currentValues))
    }

    private fun VastConfig.applyGlobalDefaults(): VastConfig {
        val global = globalAdConfig?.globalTrigger ?: return this

        val updatedTrigger = trigger.mergeWith(global)

        // The choice uses the merged type. An own type of 0 with a global type of 2 gives 2 and
        // selects globalPattern; any other type selects globalPatternV2.
        val basePattern = when (updatedTrigger.type) {
            2 -> globalAdConfig.globalPattern
            else -> globalAdConfig.globalPatternV2
        }

        return copy(
            trigger = updatedTrigger,
            pattern = pattern.mergeWith(basePattern),
            md = md.mergeWith(globalAdConfig.globalMd)
        )
    }

    private fun observeCurrentChannel() {
        liveRepository.observeProgramChanges()
            .subscribeOn(Schedulers.io())
            .subscribe { channelId -> currentChannelId = channelId }
            .let { it.addTo(disposables) }
    }

    private fun observeAuthChanges() {
        authRepository.observeAuth()
            .subscribe { authState -> updateActiveProfile(authState) }
            .let { it.addTo(disposables) }
    }

    private fun updateActiveProfile(authState: AuthState) {
        userUuid = profileManager.getActive().id
    }

    private fun Pattern?.mergeWith(fallback: Pattern?): Pattern? {
        val template = this?.templateUrl ?: fallback?.templateUrl ?: return null

        // The fallback values fill keys missing from this pattern's map, and that map is the result when present
        val mergedValues = if (this?.templateValue == null) {
            fallback?.templateValue
        } else {
            this.templateValue?.also { values ->
                fallback?.templateValue?.forEach { (key, value) -> if (key !in values) values[key] = value }
            }
        }

        return Pattern(
            templateUrl = template,
            templateValue = mergedValues
        )
    }

    /**
     * Zero counts as unset and takes the global value, so a startOffset of 0 with a global 5000
     * gives 5000. The id and cuePoints are kept, and the seventh argument is always false.
     */
    private fun Trigger.mergeWith(global: TriggerGlobal): Trigger = Trigger(
        id,
        startOffset.takeIf { it != 0L } ?: global.startOffset,
        minInterval.takeIf { it != 0L } ?: global.minInterval,
        bufferTime.takeIf { it != 0 } ?: global.bufferTime,
        bandwidth.takeIf { it != 0 } ?: global.bandwidth,
        type.takeIf { it != 0 } ?: global.type,
        false,
        cuePoints
    )

    /**
     * Each field keeps its own non-null value, else takes the global one. The result is a new
     * MdConfig even when both inputs are null.
     */
    private fun MdConfig?.mergeWith(global: MdConfig?) =
        MdConfig(
            prConfig = this?.prConfig ?: global?.prConfig,
            plConfig = this?.plConfig ?: global?.plConfig,
            pbConfig = this?.pbConfig ?: global?.pbConfig
        )

    private fun isExcludedDevice(): Boolean {
        val exclude = globalAdConfig?.globalExclude ?: return false
        // Excludes a match on the device model or on the current userUuid. With no globalExclude,
        // nothing is excluded.
        return exclude.listDevice.contains(Build.MODEL) || exclude.excludeUuid.contains(userUuid)
    }
}

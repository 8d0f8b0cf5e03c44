/*
 * Supplies the age-verification setting by reading the active profile's verifiedAge string and
 * mapping it to a state. saveState records the chosen state in currentState.
 */
package com.ixdezo.tv.ui.settings.preferences.age_verification

import com.brimetec.data.local.ProfileManager
import handler.PreferenceHandler
import resources.ResourceProvider
import app.storage.preferences.PreferencesDataStoreProvider

class AgeVerificationPreference(
    resourcesProvider: ResourceProvider,
    private val profileManager: ProfileManager
) : PreferenceHandler<AgeVerificationState> {

    private val dataStore = PreferencesDataStoreProvider.getDataStore()
    private val supportedStates = setOf(AgeVerificationState.Verified, AgeVerificationState.NotVerified)
    private val converter = AgeVerificationConverter(resourcesProvider)
    /**
     * Holds Undefined until saveState is called.
     */
    override var currentState: AgeVerificationState = AgeVerificationState.Undefined

    override suspend fun saveState(state: AgeVerificationState) {
        currentState = state
    }

    override suspend fun loadState(): AgeVerificationState {
        return stateFromVerifiedAge(profileManager.getActive().verifiedAge)
    }

    /**
     * Null gives Undefined. Otherwise a value of 21 or more is Verified, so "21" gives Verified
     * and "18" gives NotVerified, which matches the two values Age21VerificationUseCase writes.
     */
    private fun stateFromVerifiedAge(verifiedAge: String?): AgeVerificationState {
        if (verifiedAge == null) {
            return AgeVerificationState.Undefined
        }
        // An age that cannot be parsed counts as not verified
        val verifiedAge = runCatching { verifiedAge.toInt() }.getOrDefault(defaultValue = 0)
        return if (verifiedAge < 21) {
            AgeVerificationState.NotVerified
        } else {
            AgeVerificationState.Verified
        }
    }
}

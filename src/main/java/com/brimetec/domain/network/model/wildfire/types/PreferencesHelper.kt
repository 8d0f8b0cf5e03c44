/*
 * Pulls features from the server into LegacyPreferences. sync applies a successful response to
 * legacyPrefs and fails with ServerInternalError when the response is unsuccessful; any other
 * error is swallowed, so the Single still yields Unit.
 */
package com.brimetec.domain.network.model.wildfire.types

import com.ixdezo.android.domain.exception.General
import com.brimetec.data.network.wildfire.WFSession
import io.reactivex.Single

object PreferencesHelper {

    fun sync(wfSession: WFSession, legacyPrefs: LegacyPreferences): Single<Unit> =
        wfSession.features()
            .flatMap { response ->
                if (response.isSuccessful) {
                    legacyPrefs.update(response.body())
                    Single.just(Unit)
                } else {
                    Single.error(General.ServerInternalError(null))
                }
            }
            .onErrorResumeNext({
                return@onErrorResumeNext if (it is General.ServerInternalError) {
                    Single.error(it)
                } else {
                    // do not fail sync cause of not able to synchronize features
                    Single.just(Unit)
                }
            })
}

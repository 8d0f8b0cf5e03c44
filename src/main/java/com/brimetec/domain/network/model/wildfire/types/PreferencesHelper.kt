package com.brimetec.domain.network.model.wildfire.types

import com.ixdezo.android.domain.exception.General
import com.brimetec.data.network.wildfire.WFSession
import so.v_2

object PreferencesHelper {

    fun sync(wfSession: WFSession, legacyPrefs: LegacyPreferences): v_2<Unit> =
        wfSession.features()
            .v { response ->
                if (response.isSuccessful) {
                    legacyPrefs.update(response.body())
                    v_2.C(Unit)
                } else {
                    v_2.s(General.ServerInternalError(null))
                }
            }
            .G({
                // Only ServerInternalError, which an unsuccessful features response produces here,
                // is passed on. Any other error lets the sync finish with Unit.
                return@G if (it is General.ServerInternalError) {
                    v_2.s(it)
                } else {
                    // do not fail sync cause of not able to synchronize features
                    v_2.C(Unit)
                }
            })
}

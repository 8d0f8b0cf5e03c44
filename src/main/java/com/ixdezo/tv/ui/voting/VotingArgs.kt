package com.ixdezo.tv.ui.voting

import com.brimetec.data.local.ProfileManager
import voting.VotingParamsProvider

/** The voting parameters of the active profile, read at each request. */
class VotingArgs(private val profileManager: ProfileManager) : VotingParamsProvider {
    override val params: Map<String, String>
        get() = mapOf("user_id" to profileManager.getActive().id.orEmpty())
}

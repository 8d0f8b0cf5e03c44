/*
 * Builds the EPG program details fragment for the given open data and returns it as a plain
 * Fragment.
 */
package com.ixdezo.tv.ui.live

import androidx.fragment.app.Fragment
import com.ixdezo.tv.ui.live.new_epg.detail.EpgProgramDetailsFragment
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramDetailOpenData

class ProgramDetailsFragmentFactory {
    fun createFragment(programDetailOpenData: ProgramDetailOpenData): Fragment =
        EpgProgramDetailsFragment.newInstance(programDetailOpenData)
}

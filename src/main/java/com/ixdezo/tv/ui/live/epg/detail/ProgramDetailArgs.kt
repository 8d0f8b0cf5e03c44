/*
 * Reads the program detail open data stored under "arg_program_data", throwing when it is absent.
 */
package com.ixdezo.tv.ui.live.epg.detail

import androidx.lifecycle.SavedStateHandle
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramDetailOpenData

fun SavedStateHandle.getOpenData(): ProgramDetailOpenData =
    get<ProgramDetailOpenData>("arg_program_data")!!

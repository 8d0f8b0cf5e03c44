package com.ixdezo.android.domain.model.live.epg

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Key of an EPG program: the program's id and its start time (ms). */
@Parcelize
data class ProgramId(val id: String, val startTime: Long) : Parcelable

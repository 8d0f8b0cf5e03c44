package com.ixdezo.android.domain.model.live.epg

/** A channel's guide for a period: its items, each with its programs. */
data class Epg(val epgItems: List<EpgItem> = emptyList()) {
    data class EpgItem(val programList: List<Program>? = null)
}

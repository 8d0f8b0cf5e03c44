package com.ixdezo.android.domain.model.live.epg

/** One program of a channel's guide: its key, start and finish (ms), title, description, channel and what it plays. */
data class Program(
    val id: ProgramId,
    val start: Long,
    val finish: Long,
    val title: String? = null,
    val description: String? = null,
    val assetId: String? = null,
    val type: PlayType = PlayType.VIDEO,
) {
    val duration: Long get() = finish - start

    val isAd: Boolean get() = type == PlayType.AD

    companion object {
        /** The program with an empty id and no times, held until a real one is known. */
        fun createEmpty() = Program(ProgramId("", -1), -1, -1)
    }
}

package com.ixdezo.android.domain.model.live.epg

/** One program of a channel's guide: its key, start and finish (ms), title, description and channel. */
data class Program(
    val id: ProgramId,
    val start: Long,
    val finish: Long,
    val title: String? = null,
    val description: String? = null,
    val assetId: String? = null,
) {
    val duration: Long get() = finish - start

    companion object {
        /** The program with an empty id and no times, held until a real one is known. */
        fun createEmpty() = Program(ProgramId("", -1), -1, -1)
    }
}

package com.ixdezo.android.domain.model.live.epg

/** Whether a program can be watched back: on air now, available in the archive, or not. */
enum class CatchupState { AVAILABLE, IN_LIVE, NOT_AVAILABLE }

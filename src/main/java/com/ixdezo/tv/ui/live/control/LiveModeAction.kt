package com.ixdezo.tv.ui.live.control

/** Why the live player changes between live and start over (for its log). */
enum class LiveModeAction { Seek, SeekToCurrentProgram, ResumeStartOver, SwitchToLive }

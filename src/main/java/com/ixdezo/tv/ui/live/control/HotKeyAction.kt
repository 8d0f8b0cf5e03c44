package com.ixdezo.tv.ui.live.control

/** What a hot key asks of the live player: a mode change, the controls, a seek, or an action that is never blocked. */
internal enum class HotKeyAction { Mode, Controls, Seek, Unconditional }

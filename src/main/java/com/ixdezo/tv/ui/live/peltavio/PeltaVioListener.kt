package com.ixdezo.tv.ui.live.peltavio

/** Told of each change of the peltavio screen's state (group, filters). */
interface PeltaVioListener {
    fun onStateChanged(changeResults: ChangeResults)
}

package app.asset.listener

import android.view.KeyEvent

/** Hears the keys pressed on an asset card's buttons (the host's grid reacts to them). */
fun interface AssetActionListener {
    fun onKeyEvent(keyEvent: KeyEvent)
}

/*
 * Detects a quick up-then-down sequence of remote key presses. Two UP key-downs less than 1000 ms
 * apart set upCount to 1, and two DOWN key-downs set downCount the same way. isSequenceComplete
 * then needs both counts at 1 and the last key-down under 1000 ms ago. For example, UP at 0, UP at
 * 400, DOWN at 800 and DOWN at 1200, checked at 1500, gives a 300 ms gap, so the result is true.
 */
package com.ixdezo.tv.ui.settings.devsettings

import android.view.KeyEvent

class KeyPressTracker {
    private var lastKeyCode: Int = -1
    private var lastTime: Long = 0
    private var upCount: Int = 0
    private var downCount: Int = 0

    fun onKeyEvent(event: KeyEvent, keyCode: Int) {
        if (event.action == KeyEvent.ACTION_DOWN) {
            val currentTime = System.currentTimeMillis()
            val timeDiff = currentTime - lastTime

            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (lastKeyCode == KeyEvent.KEYCODE_DPAD_UP && timeDiff < 1000) {
                        setUpCount(upCount + 1)
                    } else {
                        // A lone UP, or one more than 1000 ms after the previous key-down, resets
                        // the count to 0.
                        setUpCount(0)
                    }
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (lastKeyCode == KeyEvent.KEYCODE_DPAD_DOWN && timeDiff < 1000) {
                        setDownCount(downCount + 1)
                    } else {
                        setDownCount(0)
                    }
                }
            }
            // These are updated for every key-down, so any other key between two UPs breaks the
            // pair without clearing either count.
            lastTime = currentTime
            lastKeyCode = keyCode
        }
    }

    // Counts are capped at 1
    private fun setUpCount(count: Int) {
        upCount = if (count > 1) 1 else count
    }

    private fun setDownCount(count: Int) {
        downCount = if (count > 1) 1 else count
    }

    fun isSequenceComplete(): Boolean {
        return upCount == 1 && downCount == 1 && (System.currentTimeMillis() - lastTime) < 1000
    }

    companion object
}

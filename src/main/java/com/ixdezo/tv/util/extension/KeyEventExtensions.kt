package com.ixdezo.tv.util.extension

import android.view.KeyEvent

/** The digit a number key (top row or keypad) stands for, or -1 for any other key. */
fun KeyEvent.numericKeyOf(): Int = when (keyCode) {
    in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> keyCode - KeyEvent.KEYCODE_0
    in KeyEvent.KEYCODE_NUMPAD_0..KeyEvent.KEYCODE_NUMPAD_9 -> keyCode - KeyEvent.KEYCODE_NUMPAD_0
    else -> -1
}

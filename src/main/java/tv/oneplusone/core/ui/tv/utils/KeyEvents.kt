/*
 * Predicates that classify a KeyEvent by key code and, for most, by action, so callers can react
 * to a key on press or on release. isSelectKeyUp adds the ACTION_UP check to isSelectKey.
 */
package tv.oneplusone.core.ui.tv.utils

import android.view.KeyEvent

fun isBackKeyUp(event: KeyEvent) =
    event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP

/**
 * Matches on key code only, so both the press and the release of any of these five keys return
 * true.
 */
fun isSelectKey(event: KeyEvent) = event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
        event.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER ||
        event.keyCode == KeyEvent.KEYCODE_BUTTON_X ||
        event.keyCode == KeyEvent.KEYCODE_BUTTON_Y ||
        event.keyCode == KeyEvent.KEYCODE_ENTER

fun isSelectKeyUp(event: KeyEvent) =
    isSelectKey(event) && event.action == KeyEvent.ACTION_UP

fun isDownKeyDown(event: KeyEvent) =
    event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_DOWN

fun isDownKeyUp(event: KeyEvent) =
    event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_UP

fun isRightKeyUp(event: KeyEvent) =
    event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP

fun isUpKeyDown(event: KeyEvent) =
    event.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN

/*
 * Turns remote-control key presses on the live player into calls on HotKeyEventListener. Only
 * ACTION_DOWN events are considered. Each key code is assigned a HotKeyAction category, and
 * handleKeyAction checks whether interaction is blocked, possibly switches the player mode or
 * toggles controls, and runs the key's callback only when the action succeeded. If an event is not
 * handled and is not BACK, the player is reset to Default mode. The Boolean result tells the
 * caller whether the event was consumed.
 */
package com.ixdezo.tv.ui.live.control

import android.view.KeyEvent
import com.ixdezo.tv.util.extension.numericKeyOf
import hotkey.HotKeyEventListener
import playermode.PlayerMode
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor

class LiveHotKeyInterceptor(
    private val hotKeyEventListener: HotKeyEventListener
) : HotKeyInterceptor {

    override fun onKeyEvent(event: KeyEvent): Boolean {
        // Non-down events return before the mode reset below, so key releases never change the
        // player mode.
        if (event.action != KeyEvent.ACTION_DOWN) return false

        val handledKey = when (event.keyCode) {
            // Center and Enter have no callback; they only switch to Fullscreen when interaction
            // is allowed.
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> handleKeyAction(HotKeyAction.Mode)
            KeyEvent.KEYCODE_MEDIA_PLAY -> handleKeyAction(HotKeyAction.Unconditional) {
                hotKeyEventListener.onPlay()
            }
            KeyEvent.KEYCODE_MEDIA_PAUSE -> handleKeyAction(HotKeyAction.Unconditional) {
                hotKeyEventListener.onPause()
            }
            KeyEvent.KEYCODE_PAGE_UP, KeyEvent.KEYCODE_CHANNEL_UP -> {
                handleKeyAction(HotKeyAction.Controls) {
                    hotKeyEventListener.onChannelUp()
                }
            }
            KeyEvent.KEYCODE_PAGE_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                handleKeyAction(HotKeyAction.Controls) {
                    hotKeyEventListener.onChannelDown()
                }
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                // When vertical navigation is off, up and down behave like Center and request
                // Fullscreen instead of toggling controls.
                when (hotKeyEventListener.isVerticalNavigationEnabled()) {
                    true -> handleKeyAction(HotKeyAction.Controls) {
                        hotKeyEventListener.onDpadUp()
                    }
                    false -> handleKeyAction(HotKeyAction.Mode)
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                when (hotKeyEventListener.isVerticalNavigationEnabled()) {
                    true -> handleKeyAction(HotKeyAction.Controls) {
                        hotKeyEventListener.onDpadDown()
                    }
                    false -> handleKeyAction(HotKeyAction.Mode)
                }
            }
            // Left and right put the player in Default mode before the seek callback runs.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                handleKeyAction(HotKeyAction.Seek) {
                    hotKeyEventListener.onDpadLeft()
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                handleKeyAction(HotKeyAction.Seek) {
                    hotKeyEventListener.onDpadRight()
                }
            }
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                handleKeyAction(HotKeyAction.Unconditional) {
                    hotKeyEventListener.onPlayPause()
                }
            }
            KeyEvent.KEYCODE_MEDIA_STOP -> {
                handleKeyAction(HotKeyAction.Unconditional) {
                    hotKeyEventListener.onStop()
                }
            }
            KeyEvent.KEYCODE_MEDIA_NEXT -> {
                handleKeyAction(HotKeyAction.Unconditional) {
                    hotKeyEventListener.onNext()
                }
            }
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                handleKeyAction(HotKeyAction.Unconditional) {
                    hotKeyEventListener.onPrevious()
                }
            }
            else -> {
                // Number keys, like media keys, bypass the interaction check.
                val value = event.numericKeyOf()
                // -1 means the key is not a number key
                if (value != -1) {
                    handleKeyAction(HotKeyAction.Unconditional) {
                        hotKeyEventListener.onNumberKey(value)
                    }
                } else {
                    false
                }
            }
        }

        // For example, CHANNEL_UP while interaction is blocked returns false, so the player falls
        // back to Default mode. BACK is excluded so that an unconsumed back press leaves the mode
        // unchanged.
        if (handledKey.not() && event.keyCode != KeyEvent.KEYCODE_BACK) {
            dispatchPlayerMode(PlayerMode.Default)
        }

        return handledKey
    }

    private fun dispatchPlayerMode(mode: PlayerMode) {
        hotKeyEventListener.setPlayerMode(true, mode)
    }

    /**
     * Starts from handled and clears it only when a Mode, Controls or Seek action meets blocked
     * interaction. Unconditional always succeeds. onHandled runs only on success, so a blocked
     * channel key never reaches onChannelUp.
     */
    private fun handleKeyAction(
        action: HotKeyAction,
        onHandled: (() -> Unit)? = null
    ): Boolean {
        var isHandled = true

        when (action) {
            HotKeyAction.Mode -> {
                if (isInteractionAllowed()) {
                    dispatchPlayerMode(PlayerMode.Fullscreen)
                } else {
                    isHandled = false
                }
            }
            HotKeyAction.Controls -> {
                // The controls are toggled before the key's own callback runs in handleKeyAction.
                if (isInteractionAllowed()) toggleControls() else isHandled = false
            }
            HotKeyAction.Seek -> {
                if (isInteractionAllowed()) dispatchPlayerMode(PlayerMode.Default) else isHandled = false
            }
            HotKeyAction.Unconditional -> { /* Always true */ }
        }

        if (isHandled) onHandled?.invoke()

        return isHandled
    }

    private fun toggleControls() {
        hotKeyEventListener.onToggleControls(false)
    }

    private fun isInteractionAllowed(): Boolean {
        return hotKeyEventListener.isInteractionBlocked().not()
    }
}

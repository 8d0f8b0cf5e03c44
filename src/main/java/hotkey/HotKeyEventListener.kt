package hotkey

import playermode.PlayerMode

/** What a player screen does with the remote's hot keys, as LiveHotKeyInterceptor hands them on. */
interface HotKeyEventListener {
    fun onPlay()
    fun onPause()
    fun onPlayPause()
    fun onStop()
    fun onNext()
    fun onPrevious()
    fun onChannelUp()
    fun onChannelDown()
    fun onDpadUp()
    fun onDpadDown()
    fun onDpadLeft()
    fun onDpadRight()
    fun onNumberKey(number: Int)
    fun onToggleControls(show: Boolean)
    fun setPlayerMode(notify: Boolean, mode: PlayerMode)
    fun isVerticalNavigationEnabled(): Boolean
    fun isInteractionBlocked(): Boolean
}

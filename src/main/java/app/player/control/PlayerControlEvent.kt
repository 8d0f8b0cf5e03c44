/*
 * Events that drive the player's control overlay: start it with a focused element, keep showing
 * it, or hide it.
 */
package app.player.control

sealed interface PlayerControlEvent {
    data class StartControlGlue(val focusedElement: FocusedElement) : PlayerControlEvent
    data object ContinueShowControlGlue : PlayerControlEvent
    data class HideControlGlue(val isShowArrowPromptAfter: Boolean = true) : PlayerControlEvent
}

/*
 * Closed set of serializable action events a live view can emit, so handlers can match every case
 * exhaustively.
 */
package com.ixdezo.tv.ui.live.actions

import java.io.Serializable
import navigation.destination.ActionEvent

sealed class ViewActionEvent : ActionEvent, Serializable {
    class ItemViewSelectedCallback(val item: Any, val row: Any) : ViewActionEvent()
    object FragmentLoaded : ViewActionEvent()
    object ShowFullScreenMenu : ViewActionEvent()
}

/*
 * Emits the favorites load-content event on the shared event channel.
 */
package com.ixdezo.tv.ui.main.grid.view_model

import analytics.events.FavoritesEvent

suspend fun GridViewModel.loadContentEvent() {
    eventChannel.emit(FavoritesEvent.LoadContent)
}

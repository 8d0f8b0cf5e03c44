/*
 * No trailer URL is fetched or played here; callers receive only an error event.
 */
package com.ixdezo.tv.ui.main.grid.view_model

import com.ixdezo.tv.ui.main.grid.util.StreamEvent

suspend fun GridViewModel.getTrailerUrlAndPlayForSecurityMode() {
    // Emits StreamEvent.ErrorStreamEvent on eventChannel.
    eventChannel.emit(StreamEvent.ErrorStreamEvent)
}

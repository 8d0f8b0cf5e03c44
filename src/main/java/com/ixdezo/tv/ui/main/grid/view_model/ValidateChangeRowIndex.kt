package com.ixdezo.tv.ui.main.grid.view_model

/**
 * Validate row index and update related properties and content
 */
private fun GridViewModel.validateChangeRowIndex(rowIndex: Int) {
    // Repeating the same index does nothing, so channels are not reloaded.
    if (rowIndex != focusedRowIndex) {
        focusedRowIndex = rowIndex
        if (channelStream.shouldLoadChannels(rowIndex)) {
            loadChannelsForModel()
        }
    }
}

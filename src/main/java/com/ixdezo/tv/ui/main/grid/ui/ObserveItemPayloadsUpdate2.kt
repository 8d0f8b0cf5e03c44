/*
 * Forwards an item payload change directly to observeItemPayloadsUpdate, adding nothing.
 */
package com.ixdezo.tv.ui.main.grid.ui

import app.diff.ItemPayloadChange

internal fun AbstractHomeGridFragment.observeItemPayloadsUpdate2(
    itemPayloadChange: ItemPayloadChange
) = observeItemPayloadsUpdate(itemPayloadChange)

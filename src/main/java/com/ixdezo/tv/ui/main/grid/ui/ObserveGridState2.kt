/*
 * Forwards the list of grid row previews unchanged to observeGridState, adding nothing.
 */
package com.ixdezo.tv.ui.main.grid.ui

import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview

internal fun AbstractHomeGridFragment.observeGridState2(
    profiles: List<GridBaseRowPreview<*>>
) = observeGridState(profiles)

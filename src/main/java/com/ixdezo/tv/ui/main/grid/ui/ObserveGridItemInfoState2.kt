/*
 * Passes a grid item info update directly to observeGridItemInfoState, adding nothing.
 */
package com.ixdezo.tv.ui.main.grid.ui

import com.ixdezo.tv.ui.main.grid.model.uiModels.GridItemInfo

internal fun AbstractHomeGridFragment.observeGridItemInfoState2(item: GridItemInfo) {
    observeGridItemInfoState(item)
}

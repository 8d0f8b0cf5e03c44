/*
 * Forwards a play stream state unchanged to observePlayStreamState, adding nothing.
 */
package com.ixdezo.tv.ui.main.grid.ui

import com.ixdezo.tv.ui.main.grid.model.PlayStreamState

internal fun AbstractHomeGridFragment.observePlayStreamState2(
    state: PlayStreamState
) = observePlayStreamState(state)

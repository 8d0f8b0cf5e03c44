/*
 * Forwards a nullable action event unchanged to observeSubLive, adding nothing.
 */
package com.ixdezo.tv.ui.main.grid.ui

import navigation.destination.ActionEvent

internal fun AbstractHomeGridFragment.observeSubLive2(
    actionEvent: ActionEvent?
) = observeSubLive(actionEvent)

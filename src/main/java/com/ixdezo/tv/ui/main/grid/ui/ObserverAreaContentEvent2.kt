/*
 * Forwards a nullable action event unchanged to observerAreaContentEvent, adding nothing.
 */
package com.ixdezo.tv.ui.main.grid.ui

import navigation.destination.ActionEvent

internal fun AbstractHomeGridFragment.observerAreaContentEvent2(
    actionEvent: ActionEvent?
) = observerAreaContentEvent(actionEvent)

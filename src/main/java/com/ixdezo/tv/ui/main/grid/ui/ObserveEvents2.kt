/*
 * Forwards an action event unchanged to the fragment's observeEvents handler.
 */
package com.ixdezo.tv.ui.main.grid.ui

import navigation.destination.ActionEvent

internal fun AbstractHomeGridFragment.observeEvents2(
    actionEvent: ActionEvent
) = observeEvents(actionEvent)

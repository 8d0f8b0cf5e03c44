/*
 * Forwards a security mode row, which may be null, unchanged to observeSecurityModeRowState.
 */
package com.ixdezo.tv.ui.main.grid.ui

import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview

internal fun AbstractHomeGridFragment.observeSecurityModeRowState2(
    securityModeRow: GridBaseRowPreview.SecurityModeRow<*>?
) = observeSecurityModeRowState(securityModeRow)

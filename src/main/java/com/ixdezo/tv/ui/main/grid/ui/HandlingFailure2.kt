/*
 * Exposes failure handling by passing the failure straight to handlingFailure.
 */
package com.ixdezo.tv.ui.main.grid.ui

import com.ixdezo.android.domain.exception.Failure

internal fun AbstractHomeGridFragment.handlingFailure2(
    failure: Failure
) = handlingFailure(failure)

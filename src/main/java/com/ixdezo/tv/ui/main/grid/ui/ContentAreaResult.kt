/*
 * Fetches a content area by id and blocks the calling thread until the presenter's result arrives,
 * so callers run it on the IO dispatcher.
 */
package com.ixdezo.tv.ui.main.grid.ui

import com.ixdezo.android.domain.model.content.ContentArea

internal suspend fun AbstractHomeGridFragment.loadContentArea(contentAreaId: String): Result<ContentArea> {
    return presenter.getContentArea(contentAreaId)
        .blockingGet()
}

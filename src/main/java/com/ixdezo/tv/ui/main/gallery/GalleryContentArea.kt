/*
 * Returns the areaId of the ContentArea saved under "contentArea", or an empty string if none is
 * saved.
 */
package com.ixdezo.tv.ui.main.gallery

import androidx.lifecycle.SavedStateHandle
import com.ixdezo.android.domain.model.content.ContentArea

fun SavedStateHandle.getContentAreaId(): String {
    return this.get<ContentArea>("contentArea")?.areaId ?: ""
}

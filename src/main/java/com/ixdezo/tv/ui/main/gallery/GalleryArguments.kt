package com.ixdezo.tv.ui.main.gallery

import androidx.lifecycle.SavedStateHandle
import com.ixdezo.android.domain.model.content.ContentArea

/** What the gallery view model reads from the arguments GalleryFragment.newInstance puts. */
object GalleryArguments {
    /** The id of the area the gallery shows; its content groups are requested by it. */
    fun readGroupId(handle: SavedStateHandle): String = handle.get<ContentArea>("contentArea")?.areaId.orEmpty()
}

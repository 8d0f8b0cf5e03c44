package com.ixdezo.android.core.objects

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A text shown to the user: a string resource when [value] gives its id, otherwise the plain
 * string (which may be null, for no text).
 */
@Parcelize
data class PopcornText(
    private val text: String?,
    private val resId: Int? = null,
) : Parcelable {
    /** The string resource id, or null for a plain string. */
    fun value(): Int? = resId

    fun string(): String? = text
}

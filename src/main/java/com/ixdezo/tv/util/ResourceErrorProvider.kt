/*
 * Maps a numeric error code to a localized message by looking up a string resource named
 * wildfire_error_ followed by the code. It returns null when no such resource exists.
 */
package com.ixdezo.tv.util

import android.content.Context
import android.content.res.Resources
import com.brimetec.data.network.interceptor.ErrorByCodeProvider

class ResourceErrorProvider(
    private val context: Context
) : ErrorByCodeProvider {
    override fun provide(key: Int): String? {

        val name = "wildfire_error_$key"
        val resId = context.resources.getIdentifier(name, "string", context.packageName)

        return if (resId != Resources.ID_NULL) context.getString(resId) else null
    }
}

// Stand-in for the playback analytics SDK's utilities (com.npaw.core.util.Utils): the app's name.
package com.npaw.core.util

import android.content.Context

class Utils {
    companion object {
        fun getApplicationName(context: Context): String =
            context.applicationInfo.loadLabel(context.packageManager).toString()
    }
}

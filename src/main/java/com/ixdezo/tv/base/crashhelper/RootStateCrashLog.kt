package com.ixdezo.tv.base.crashhelper

import com.google.gson.annotations.SerializedName

/**
 * The stored entry of [RestoreRootStateCrashImpl]: the text of its latest call.
 */
class RootStateCrashLog {
    @SerializedName("restoreRootStateLog")
    var restoreRootStateLog: String? = null
}

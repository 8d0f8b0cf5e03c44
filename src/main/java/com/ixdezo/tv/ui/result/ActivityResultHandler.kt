package com.ixdezo.tv.ui.result

import android.os.Bundle

/**
 * Gets the answer of a dialog or screen opened for a result: the action it ended with (such as
 * "result_ok" or "result_cancel") and its data.
 */
interface ActivityResultHandler {
    fun onResult(action: String, data: Bundle)
}

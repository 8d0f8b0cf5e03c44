package com.ixdezo.tv.ui.result

import android.os.Bundle

/** Receives what a dialog or screen hands back to the one that opened it: an action name and its data. */
interface ActivityResultHandler {
    fun onFragmentResult(action: String, data: Bundle)
}

package tv.oneplusone.core.ui.tv.navigation

import android.os.Bundle

/** Receives what a dialog shown for a result hands back: its action name and data. */
interface DialogResultListener {
    fun onFragmentResult(action: String, data: Bundle)
}

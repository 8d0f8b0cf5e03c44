package dialog

import android.os.Bundle
import meltadex.BaseRightMeltaDex

/** Result dialogs (e.g. the filter dialog) report their action and data to a [Listener]. */
interface ResultDialog {

    interface Listener : BaseRightMeltaDex.ResultListener {
        fun onDialogResult(action: String, data: Bundle)

        override fun onActionResult(action: String, data: Bundle) = onDialogResult(action, data)
    }
}

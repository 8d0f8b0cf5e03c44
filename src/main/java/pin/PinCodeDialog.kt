package pin

import androidx.fragment.app.FragmentManager
import pincode.PinCodeResultListener

/** The restricted content PIN dialog as a screen opens it: who hears the answer, and showing it. */
interface PinCodeDialog {
    fun setResultListener(listener: PinCodeResultListener)

    fun show(manager: FragmentManager)
}

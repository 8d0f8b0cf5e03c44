package gm

import androidx.fragment.app.Fragment
import fragments.findParent

/** A host that wants to hear when the user confirms a page it shows. */
interface ConfirmCallbackProvider {
    fun onConfirmed()
}

/** The nearest parent fragment, else the activity, that listens for confirmations; null if none. */
fun Fragment.findCallbackProvider(): ConfirmCallbackProvider? = findParent<ConfirmCallbackProvider>()

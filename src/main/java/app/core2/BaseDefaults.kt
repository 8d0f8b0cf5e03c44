package app.core2

import androidx.fragment.app.Fragment

/** The base of the app's Hilt fragments (through AppDefaults): a plain fragment. */
open class BaseDefaults : Fragment()

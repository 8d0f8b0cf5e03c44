package base

import androidx.fragment.app.Fragment

/** The base of the app's plain (non-leanback) fragments. */
abstract class BaseFragment : Fragment()

package screens

/** A screen told when navigation shows it again (a screen above it closed). */
interface NavigationResultListener {
    fun onFragmentShown()
}

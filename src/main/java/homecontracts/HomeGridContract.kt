package homecontracts

/**
 * The hooks a home grid screen offers its subclasses: the app flow trace starts when the screen is
 * created and stops when its first loaded grid has been shown.
 */
interface HomeGridContract {
    fun startAppFlowTrace() {}

    fun stopAppFlowTrace() {}
}

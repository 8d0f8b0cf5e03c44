package focus

/** A QR code screen that puts focus on its first element once its content is shown. */
interface QRCodeFragmentHost {
    fun requestInitialFocus()
}

package pincode

import com.ixdezo.tv.ui.result.ActivityResultHandler

/**
 * Hears the PIN dialog's answer through onFragmentResult: "pin_code_confirmed" (with the dialog's
 * arguments) or "pin_code_cancelled".
 */
interface PinCodeResultListener : ActivityResultHandler

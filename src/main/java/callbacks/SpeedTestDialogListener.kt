package callbacks

import androidx.fragment.app.Fragment
import com.ixdezo.tv.ui.settings.speed_test.SpeedTestResult

/** The speed test dialog as its inner screens see it: where each of them hands over. */
interface SpeedTestDialogListener {
    fun showResult(speedTestResult: SpeedTestResult)

    /** No connection: offer to test again. */
    fun showRetry()

    fun showHelp()

    /** Back from an inner screen to the one before it (the dialog's own back stack). */
    fun navigateBack() {
        (this as? Fragment)?.childFragmentManager?.popBackStack()
    }
}

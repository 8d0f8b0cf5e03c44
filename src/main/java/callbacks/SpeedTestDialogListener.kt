package callbacks

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixdezo.tv.ui.settings.speed_test.SpeedTestResult

/** The speed test dialog as its inner screens see it: where each of them hands over. */
interface SpeedTestDialogListener {
    fun showResult(speedTestResult: SpeedTestResult)

    /** No connection: offer to test again. */
    fun showRetry()

    fun showHelp()

    /** Back from an inner screen to the test's start page: the dialog's own back stack is emptied (the measuring
     * screen under a result would only show that result again). */
    fun navigateBack() {
        (this as? Fragment)?.childFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}

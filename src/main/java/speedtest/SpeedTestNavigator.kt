package speedtest

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.settings.speed_test.SpeedTestCheckConnectionFragment
import com.ixdezo.tv.ui.settings.speed_test.SpeedTestResult
import com.ixdezo.tv.ui.settings.speed_test.SpeedTestResultFragment
import com.ixdezo.tv.ui.settings.speed_test.SpeedTestSettingsFragment

/**
 * Shows the speed test's inner screens in the dialog's container, each on the back stack so the
 * dialog can step back: the measurement, its result, and the help to the network settings.
 */
class SpeedTestNavigator {
    fun showResult(speedTestResult: SpeedTestResult, fragmentManager: FragmentManager) =
        show(SpeedTestResultFragment.newInstance(speedTestResult), fragmentManager)

    /** Measures again. */
    fun showRetry(fragmentManager: FragmentManager) = show(SpeedTestCheckConnectionFragment(), fragmentManager)

    fun showHelp(fragmentManager: FragmentManager) = show(SpeedTestSettingsFragment(), fragmentManager)

    private fun show(fragment: Fragment, fragmentManager: FragmentManager) {
        fragmentManager.beginTransaction()
            .replace(R.id.speed_test_container, fragment)
            .addToBackStack(fragment.javaClass.simpleName)
            .commit()
    }
}

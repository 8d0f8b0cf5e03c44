package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.ixdezo.tv.R
import meltadex.BaseRightMeltaDex

/**
 * Told to the user when the chosen filters find nothing. Its back button hands "action_back" to
 * the screen that opened it (which then clears the filters) and closes.
 */
class NoFilterResultsDialog : BaseRightMeltaDex() {

    override fun provideView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View? {
        val view = inflater.inflate(R.layout.no_filter_results, container, false)
        view.findViewById<Button>(R.id.no_filter_results_back)?.apply {
            setOnClickListener { goBack() }
            requestFocus()
        }
        return view
    }

    /** Back, by button or key, is the same answer. */
    override fun isBackDismissEnabled(): Boolean {
        goBack()
        return true
    }

    private fun goBack() {
        setResult(ACTION_BACK, Bundle(), closeDialog = true)
        dismissQuietly()
    }

    companion object {
        const val ACTION_BACK = "action_back"

        fun newInstance() = NoFilterResultsDialog()
    }
}

package warningstep

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.ixdezo.tv.R

/**
 * The warning screen's one step: the warning's title and text, taken from the activity's intent
 * (EXTRA_TITLE, EXTRA_MESSAGE; a general error without them), and an OK that closes the screen.
 */
class WarningStepFragment : GuidedStepSupportFragment() {

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val intent = requireActivity().intent
        return GuidanceStylist.Guidance(
            intent?.getStringExtra(EXTRA_TITLE) ?: getString(R.string.error_general_title),
            intent?.getStringExtra(EXTRA_MESSAGE) ?: getString(R.string.general_error_message),
            "",
            null
        )
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(GuidedAction.Builder(requireContext()).id(ACTION_OK).title(getString(android.R.string.ok)).build())
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        if (action.id == ACTION_OK) requireActivity().finish()
    }

    companion object {
        const val EXTRA_TITLE = "warning_title"
        const val EXTRA_MESSAGE = "warning_message"
        private const val ACTION_OK = 1L
    }
}

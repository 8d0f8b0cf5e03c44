/*
 * Builds the leanback confirmation step, with a title, a description and a confirm action above a
 * cancel action. Clicks go to the activity-scoped LogoutViewModel: confirm starts the logout, and
 * any other action reports the flow as not completed, which the activity turns into
 * RESULT_CANCELED.
 */
package com.ixdezo.tv.ui.auth.logout

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.ixdezo.tv.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LogoutDialogFragment : LogoutHiltFragment() {

    /**
     * Scoped to the host activity, so LogoutActivity observes this same instance.
     */
    private val viewModelDelegate = activityViewModels<LogoutViewModel>()
    private val viewModel: LogoutViewModel get() = viewModelDelegate.value

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // An empty breadcrumb and no icon.
        return GuidanceStylist.Guidance(
            getString(R.string.logout_dialog_title),
            getString(R.string.logout_dialog_description),
            "",
            null
        )
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            -4.toLong() -> {
                // Ignores repeated confirms while progress is shown; a null or false value lets
                // the logout start.
                if (viewModel.progressState.value == true) return
                viewModel.logout()
            }
            else -> viewModel.setLogoutCompleted(false)
        }
    }

    // Action ids: -4 confirms the logout, -5 cancels it.
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {

        val actionLeave = GuidedAction.Builder(requireContext())
            .id(-4)
            .title(getString(R.string.dialog_action_logout_yes))
            .build()
        // The order of adding sets the on-screen order, so confirm comes first.
        actions.add(actionLeave)

        val actionCancel = GuidedAction.Builder(requireContext())
            .id(-5)
            .title(getString(R.string.account_video_quality_choice_cancel))
            .build()
        actions.add(actionCancel)
    }
}

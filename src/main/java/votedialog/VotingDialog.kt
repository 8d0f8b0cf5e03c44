/*
 * A side dialog that shows one string resource, whose id travels in the fragment's arguments under
 * ARG_MESSAGE; the two factories choose the voting-over or the voting-error text.
 */
package votedialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixdezo.tv.R
import meltadex.BaseRightMeltaDex

/** The vote screen's side dialog: the voting has closed, or the vote could not be made. */
class VotingDialog : BaseRightMeltaDex() {

    /**
     * Reads the id that withMessage stored; requireArguments throws when the dialog has no
     * arguments.
     */
    override fun provideView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View =
        TextView(container.context).apply { setText(requireArguments().getInt(ARG_MESSAGE)) }

    companion object {
        private const val ARG_MESSAGE = "voting_message"

        private fun withMessage(message: Int) = VotingDialog().apply { arguments = Bundle().apply { putInt(ARG_MESSAGE, message) } }

        fun newVotingOverInstance() = withMessage(R.string.voting_is_over)

        fun newErrorInstance() = withMessage(R.string.voting_error)
    }
}

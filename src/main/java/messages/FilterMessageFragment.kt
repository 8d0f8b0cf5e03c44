/*
 * Shows a centred vertical pair of text views, title above message, built in code without a
 * layout; create() packs both strings into the arguments that onCreateView reads back.
 */
package messages

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

/** The filter dialog's message screen: a title over its message, both from the arguments. */
class FilterMessageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // A fragment made without create() has no arguments, so both views show empty text.
            addView(TextView(context).apply { text = arguments?.getString(ARG_TITLE) })
            addView(TextView(context).apply { text = arguments?.getString(ARG_MESSAGE) })
        }
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"

        /**
         * The text is passed as arguments so that a fragment the framework recreates still shows
         * it.
         */
        fun create(title: String, message: String) = FilterMessageFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_MESSAGE, message)
            }
        }
    }
}

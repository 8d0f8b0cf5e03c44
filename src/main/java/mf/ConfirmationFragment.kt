package mf

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * A confirmation page: title, description, and a confirm button (labelled with the primary text,
 * else the secondary one) that runs onConfirm; back runs onCancel before the host pops the page.
 */
abstract class ConfirmationFragment : Fragment() {
    abstract fun getTitle(): CharSequence
    abstract fun getDescription(): CharSequence
    abstract fun getPrimaryText(): String?
    abstract fun getSecondaryText(): CharSequence
    abstract fun onConfirm()
    abstract fun onCancel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            listOf(getTitle(), getDescription()).filter { it.isNotEmpty() }
                .forEach { addView(TextView(context).apply { text = it }) }
            addView(Button(context).apply {
                text = getPrimaryText() ?: getSecondaryText().ifEmpty { context.getString(android.R.string.ok) }
                setOnClickListener { onConfirm() }
                requestFocus()
            })
        }
    }

    override fun onDestroyView() {
        if (isRemoving) onCancel()
        super.onDestroyView()
    }
}

/*
 * Shows a guest an area's label and a sign-in button that sends the area back as a fragment
 * result. The area comes from setContentArea before creation, or from saved state in onCreate, and
 * is saved again in onSaveInstanceState.
 */
package areadetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.R

/**
 * What a guest sees in an area that needs an account (the "my" area): the area's name and a sign-in
 * button, which reports REQUEST_SIGN_IN with the area to the screen holding it.
 */
class AreaDetailFragment : Fragment() {
    private var contentArea: ContentArea? = null

    fun setContentArea(area: ContentArea) {
        contentArea = area
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An area set through setContentArea wins over the saved one; the restore drops anything
        // under the key that is not a ContentArea.
        if (contentArea == null) {
            @Suppress("DEPRECATION")
            contentArea = savedInstanceState?.get(KEY_AREA) as? ContentArea
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved when no area was set, so a later restore leaves it null.
        contentArea?.let { outState.putAll(bundleOf(KEY_AREA to it)) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // With no area, the text falls back to the generic string resource.
            addView(TextView(context).apply { text = contentArea?.label ?: getString(R.string.my_video_category) })
            addView(Button(context).apply {
                setText(R.string.smart_tv_log_in)
                // The area is read at click time and may be null in the result bundle.
                setOnClickListener { setFragmentResult(REQUEST_SIGN_IN, bundleOf(KEY_AREA to contentArea)) }
            })
        }

    companion object {
        const val REQUEST_SIGN_IN = "area_detail_sign_in"
        const val KEY_AREA = "content_area"
    }
}

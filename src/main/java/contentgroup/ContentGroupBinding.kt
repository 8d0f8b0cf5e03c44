package contentgroup

import android.view.View
import androidx.viewbinding.ViewBinding

/** Holds the item_content_group layout, the empty item of a content group row. */
class ContentGroupBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ContentGroupBinding(view)
    }
}

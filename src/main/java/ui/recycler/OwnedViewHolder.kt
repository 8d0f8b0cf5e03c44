package ui.recycler

import T2.a_2
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A null owner means no binding yet; WidgetPreviewBinder then defers binding.
 */
abstract class OwnedViewHolder(
    var owner: a_2?,
    rootView: View
) : RecyclerView.ViewHolder(rootView) {

    abstract fun unbind()
}

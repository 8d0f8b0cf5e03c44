package ui.viewholder2

import android.view.View
import app.ui.rowbinding.CompilationAdultSquareRowBinding
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import ui.recycler.DetachableViewHolder

class SecondaryFastScrollHolder(binding: CompilationAdultSquareRowBinding, rootView: View) :
    DetachableViewHolder(binding, rootView) {

    /**
     * Null whenever owner is null. A non-null binding of another type throws on the cast.
     */
    override fun getRecyclerView(): FastScrollHorizontalRecyclerView? =
        (owner as CompilationAdultSquareRowBinding?)?.rowRecycler
}

package app.ui.liveorrecord

import android.view.View
import app.ui.rowbinding.LiveOrRecordRowBinding
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import ui.recycler.DetachableViewHolder

/** Holder of a live-or-record event row; its list is the binding's row recycler. */
class LiveOrRecordViewHolder(binding: LiveOrRecordRowBinding, rootView: View) : DetachableViewHolder(binding, rootView) {

    override fun getRecyclerView(): FastScrollHorizontalRecyclerView? = (owner as LiveOrRecordRowBinding?)?.rowRecycler
}

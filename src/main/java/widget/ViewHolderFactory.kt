package widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Makes the view holder of one kind of row or item; callers cast it to the holder they expect. */
interface ViewHolderFactory {
    fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): RecyclerView.ViewHolder
}

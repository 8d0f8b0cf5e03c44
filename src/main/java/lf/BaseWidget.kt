package lf

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sd.Item

/** A list's way of showing its items: the holder for each view type, and how an item binds into it. */
abstract class BaseWidget {
    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: Item, position: Int)

    abstract fun onViewRecycled(viewHolder: RecyclerView.ViewHolder)

    abstract fun getItemViewType(item: Item, position: Int): Int
}

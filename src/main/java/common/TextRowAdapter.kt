package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.R

/** A list of one-text rows (the payment_text_row layout) over a list the caller replaces as a whole. */
abstract class TextRowAdapter<T> : RecyclerView.Adapter<TextRowAdapter.Holder>() {
    protected var rows: List<T> = emptyList()
        private set

    protected fun replaceRows(items: List<T>) {
        rows = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.payment_text_row, parent, false))

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.requireViewById(R.id.row_text)
    }
}

/*
 * RecyclerView adapter that shows a fixed number of identical TvWidgetBinding views and binds no
 * data to them.
 */
package app.grid.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TvWidgetBinding

class TvWidgetAdapter(
    private val itemCount: Int
) : RecyclerView.Adapter<TvWidgetAdapter.TvWidgetViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TvWidgetAdapter.TvWidgetViewHolder {
        // With attachToRoot set to false, RecyclerView attaches the view itself, while passing the
        // parent still applies its layout params.
        return TvWidgetViewHolder(TvWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: TvWidgetAdapter.TvWidgetViewHolder, position: Int) {
        // Nothing to bind
    }

    /**
     * The count is fixed at construction, so a different count needs a new adapter.
     */
    override fun getItemCount(): Int = itemCount

    class TvWidgetViewHolder(binding: TvWidgetBinding) : RecyclerView.ViewHolder(binding.root) {
    }
}

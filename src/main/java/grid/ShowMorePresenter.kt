/*
 * Draws a centred, focusable TextView built in code for the tile; binding sets the show-all title
 * whatever the item, and unbinding clears the text.
 */
package grid

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.brimetec.domain.model.content.ShowMoreVerticalItem
import com.ixdezo.tv.R

/** Shows a row's closing "show more" tile. */
class ShowMorePresenter : Presenter() {
    /**
     * No layout is inflated; focusable lets the D-pad land on the tile.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(TextView(parent.context).apply {
            isFocusable = true
            gravity = Gravity.CENTER
        })

    /**
     * The item is ignored, so every tile reads the same.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder.view as TextView).text = viewHolder.view.context.getString(R.string.show_all_title)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as TextView).text = null
    }
}

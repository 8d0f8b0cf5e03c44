/*
 * A row presenter that shows a hint title and subtitle taken from a SearchResultItem. The row is
 * inflated from item_empty_hint, and the CardSizePresenter base applies its layout params. Binding
 * fills both texts and unbinding clears them. Both throw when the holder is not an
 * EmptyHintViewHolder, and binding also throws for any item other than a SearchResultItem.
 */
package presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.RowPresenter
import app.core.CardSizePresenter
import com.ixdezo.tv.R
import search.row.SearchResultItem

class EmptyHintRowPresenter : CardSizePresenter() {

    override fun onUnbindRowViewHolder(vh: RowPresenter.ViewHolder?) {
        super.onUnbindRowViewHolder(vh)

        (vh as? EmptyHintViewHolder ?: error("Check failed.")).apply {
            titleView.text = null
            subtitleView.text = null
        }
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_hint, parent, false)
        super.applyLayoutParams(view)
        return EmptyHintViewHolder(view)
    }

    /**
     * Turns off the base presenter's default selection effect for this row.
     */
    override fun isUsingDefaultSelectEffect(): Boolean = false

    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder?, item: Any?) {
        super.onBindRowViewHolder(vh, item)

        (vh as? EmptyHintViewHolder ?: error("Check failed.")).apply {
            val searchHintItem = if (item is SearchResultItem) {
                item
            } else {
                throw IllegalStateException("This $item not supported. Please, use EmptyHintRow")
            }
            titleView.text = searchHintItem.result.title
            subtitleView.text = searchHintItem.result.subtitle
        }
    }

    /**
     * An empty override, so the base behavior of z does not run for this row.
     */
    override fun z(vh: RowPresenter.ViewHolder) {}

    /**
     * Both views are looked up with findViewById on every property access rather than cached; the
     * !! throws if the layout lacks either id.
     */
    class EmptyHintViewHolder(view: View) : RowPresenter.ViewHolder(view) {
        val titleView: TextView
            get() = view.findViewById<TextView>(R.id.title)!!
        val subtitleView: TextView
            get() = view.findViewById<TextView>(R.id.subtitle)!!
    }
}

/*
 * Presents a loading placeholder as a leanback row. The init block removes the header presenter
 * and disables the select effect, and each holder is just the inflated loading_view layout.
 */
package tv.ui.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.RowPresenter
import com.ixdezo.tv.R

class LoadingPresenter : RowPresenter() {
    init {
        setSelectEffectEnabled(false)
        setHeaderPresenter(null)
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.loading_view, parent, false)
        return RowPresenter.ViewHolder(view)
    }

    override fun x(holder: RowPresenter.ViewHolder, selected: Boolean) {}

    override fun y(holder: RowPresenter.ViewHolder?, focused: Boolean) {}

}

package menupresenters

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter

/** A row header that shows nothing (the menu and filter rows have no title). */
class EmptyHeaderPresenter : RowHeaderPresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        RowHeaderPresenter.ViewHolder(View(parent.context).apply { visibility = View.GONE })

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {}
}

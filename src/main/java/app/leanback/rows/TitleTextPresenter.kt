/*
 * Shows a payment plans title formatted with the PlanInfo name. When the view attaches, it adds
 * top padding equal to getRemainingScreenHeight minus the row_title_window_margin dimension.
 * Unbind clears the title through a fresh binding of the holder's view.
 */
package app.leanback.rows

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.ixdezo.tv.R
import com.ixdezo.tv.util.getRemainingScreenHeight
import databinding.PaymentTitleBinding
import com.ixdezo.tv.ui.profile.subscription.details.model.PlanInfo

class TitleTextPresenter : Presenter() {
    override fun onCreateViewHolder(group: ViewGroup?): Presenter.ViewHolder {
        val binding = PaymentTitleBinding.inflate(
            LayoutInflater.from(group?.context),
            group,
            false
        )

        return TitleViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        if (viewHolder !is TitleViewHolder || item !is PlanInfo) return

        // An empty name returns before any text is set, so the title stays as it was, which is
        // null after an unbind.
        if (item.name().isEmpty()) {
            return
        }

        val binding = viewHolder.binding
        val context = binding.root.context

        binding.title.text = context.resources.getString(R.string.title_payment_plans, item.name())
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
        val view = viewHolder?.view
        view?.let {
            val binding = PaymentTitleBinding.bind(it)
            binding.title.text = null
        }
    }

    override fun onViewAttachedToWindow(viewHolder: Presenter.ViewHolder) {
        super.onViewAttachedToWindow(viewHolder)

        if (viewHolder is TitleViewHolder) {
            val view = viewHolder.view

            // For example, a remaining height of 600 and a margin of 40 give 560; a result of 0 or
            // less leaves the padding unchanged.
            val windowHeight = getRemainingScreenHeight(view) -
                viewHolder.view.context.resources.getDimension(R.dimen.row_title_window_margin)

            if (windowHeight > 0) {
                // This is recomputed on every attach. toInt truncates, so 560.7 becomes 560, and
                // left, right and bottom padding are reset to 0.
                viewHolder.binding.root.setPadding(0, windowHeight.toInt(), 0, 0)
            }
        }
    }

    inner class TitleViewHolder(val binding: PaymentTitleBinding) : Presenter.ViewHolder(binding.root)
}

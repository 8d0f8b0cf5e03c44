/*
 * Binds one subscription card per row: title, description, status, price and period, price
 * colours, a status label, an end date and a plan subtitle. The presenter takes its Context from
 * the parent in createRowViewHolder, and the two lazy colours read it on first use.
 * createRowViewHolder must therefore run before any bind. All localized text goes through the
 * injected ResourceProvider.
 */
package tv.ui.presenter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.RowPresenter
import app.payment.ui.SubscriptionEndDateFormatter
import app.ui.binding.SubscriptionDetailsBinding
import extensions.setVisible
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.subscription.details.model.SubscriptionCardInfo as SubscriptionItem
import androidx.core.content.ContextCompat
import resources.ResourceProvider

class SubscriptionDetailsPresenter(
    private val resourcesProvider: ResourceProvider
) : RowPresenter() {

    /**
     * Set on every holder creation. The lazy colours below resolve only once, from whichever
     * context was set first.
     */
    private lateinit var context: Context

    private val highlightColor by lazy { ContextCompat.getColor(context, R.color.primaryWhite) }
    private val dimmedColor by lazy { ContextCompat.getColor(context, R.color.tangaroa) }

    init {
        F(false)
        C(null)
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        context = parent.context
        val layout = SubscriptionDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return SubscriptionViewHolder(layout)
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        // Holders or items of other types are silently left unbound.
        if (holder !is SubscriptionViewHolder || item !is SubscriptionItem) return

        holder.binding.apply {
            titleView.text = item.getTitle()
            descriptionView.text = item.getDescription()
            statusView.text = item.getStatus()
            // Discounted items show the formatted price inside the discount template; otherwise
            // the formatted price is shown as is.
            priceView.text = if (item.hasDiscount()) {
                resourcesProvider.getFormattedString(R.string.payment_tv_discount_price_template, item.getPrice().format())
            } else {
                item.getPrice().format()
            }
            // Joins the raw amount and the period name with a slash. For example, an amount of
            // "9.99" and a period named "MONTH" give "9.99/MONTH".
            pricePeriodView.text = item.getPrice().amount() + "/" + item.getPeriod().name()
            bindPriceColors(item, holder)
            bindPriceLabel(item, holder)
            bindEndDate(item, holder)
            bindSubtitle(item, holder)
        }
    }

    override fun y(holder: RowPresenter.ViewHolder?, selected: Boolean) = Unit

    override fun x(holder: RowPresenter.ViewHolder, selected: Boolean) = Unit

    /**
     * Active items get the highlight colour on both price views; every other state gets the dimmed
     * colour.
     */
    private fun bindPriceColors(item: SubscriptionItem, holder: SubscriptionViewHolder) {
        if (item.isActive()) {
            holder.binding.priceView.setTextColor(highlightColor)
            holder.binding.pricePeriodView.setTextColor(highlightColor)
        } else {
            holder.binding.priceView.setTextColor(dimmedColor)
            holder.binding.pricePeriodView.setTextColor(dimmedColor)
        }
    }

    /**
     * Active and inactive items fill the same template with different status words. An item that
     * is neither hides the label but keeps its previous text and colour.
     */
    private fun bindPriceLabel(item: SubscriptionItem, holder: SubscriptionViewHolder) {
        if (item.isActive()) {
            holder.binding.priceLabel.setTextColor(highlightColor)
            holder.binding.priceLabel.text = resourcesProvider.getFormattedString(
                R.string.payment_congratulation_screen_price_label,
                resourcesProvider.getStringOrEmpty(R.string.payment_tv_active)
            )
            holder.binding.priceLabel.setVisible(true)
        } else if (item.isInactive()) {
            holder.binding.priceLabel.setTextColor(dimmedColor)
            holder.binding.priceLabel.text = resourcesProvider.getFormattedString(
                R.string.payment_congratulation_screen_price_label,
                resourcesProvider.getStringOrEmpty(R.string.payment_tv_inactive)
            )
            holder.binding.priceLabel.setVisible(true)
        } else {
            holder.binding.priceLabel.setVisible(false)
        }
    }

    private fun bindEndDate(item: SubscriptionItem, holder: SubscriptionViewHolder) {
        val endDate = item.getEndDate()
        // A missing end date hides the label and skips formatting entirely.
        if (endDate == null) {
            holder.binding.endDateLabel.setVisible(false)
            return
        }

        // The trial flag is passed as the promo flag, and the promo-code flag is always false
        // here.
        val endDateText = SubscriptionEndDateFormatter.formatEndDateText(
            resourceProvider = resourcesProvider,
            endDate = endDate,
            isUpaPromo = item.isTrial(),
            isPromoCode = false,
        )

        // The formatter may return null; the label is then hidden, just as with a missing date.
        if (endDateText != null) {
            holder.binding.endDateLabel.text = resourcesProvider.getFormattedString(
                R.string.payment_tv_end_date_label_text,
                endDateText
            )
            holder.binding.endDateLabel.setVisible(true)
        } else {
            holder.binding.endDateLabel.setVisible(false)
        }
    }

    private fun bindSubtitle(item: SubscriptionItem, holder: SubscriptionViewHolder) {
        // Missing plan info yields an empty name, which hides the subtitle. The text is still set
        // from the template with an empty argument.
        val planInfoText = item.planInfo()?.name() ?: ""
        holder.binding.subtitleView.setVisible(planInfoText.isNotEmpty())
        holder.binding.subtitleView.text = resourcesProvider.getFormattedString(R.string.payment_tv_my_subscription_plan_template, planInfoText)
    }

    /**
     * Exposes the inflated binding so the bind helpers can reach its views.
     */
    inner class SubscriptionViewHolder(layout: SubscriptionDetailsBinding) : RowPresenter.ViewHolder(layout.root) {
        val binding = layout
    }
}

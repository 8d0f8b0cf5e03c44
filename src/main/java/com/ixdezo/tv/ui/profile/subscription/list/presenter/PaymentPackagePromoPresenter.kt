/*
 * Shows promo rows for CheckMarkerResponse items in a Leanback list, filling PromoPackageBinding
 * with the title and letting PackageBinder.bindPromo render the price from the tariff. Focus gains
 * and clicks go to the two constructor callbacks through listeners set once per holder. Those
 * listeners look up the holder's stored item each time an event fires, so rebinding a recycled
 * holder changes which item is reported.
 */
package com.ixdezo.tv.ui.profile.subscription.list.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import binders.PackageBinder
import databinding.PromoPackageBinding
import extensions.ViewExtensions
import resources.ResourceProvider
import subscriptions.CheckMarkerResponse

class PaymentPackagePromoPresenter(
    private val onFocus: (CheckMarkerResponse) -> Unit,
    private val onClick: (CheckMarkerResponse) -> Unit,
    private val priceFormatter: ResourceProvider
) : Presenter() {

    /**
     * Created lazily on the first bind and reused by every promo holder.
     */
    private val binder: PackageBinder by lazy(LazyThreadSafetyMode.NONE) { PackageBinder(priceFormatter) }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return PromoViewHolder(
            binding = PromoPackageBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // A non-CheckMarkerResponse item leaves the holder as it was.
        if (item !is CheckMarkerResponse) return

        // Safe only for holders made by this presenter's onCreateViewHolder.
        val holder = viewHolder as PromoViewHolder
        holder.setItem(item)

        val tariff = item.tariff
        with(holder.binding) {
            title.text = item.title
            binder.bindPromo(price, tariff)
        }
    }

    /**
     * No cleanup: the stored item stays in place until the next bind replaces it.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) = Unit

    inner class PromoViewHolder(val binding: PromoPackageBinding) : Presenter.ViewHolder(binding.root) {

        private var item: CheckMarkerResponse? = null

        init {
            // Without a selectable view in the layout, no listener is set and neither callback can
            // fire.
            val selectableView = ViewExtensions.findSelectableView(binding.root)
            selectableView?.setOnFocusChangeListener { _, hasFocus ->
                item?.let {
                    // Only gaining focus is reported; an unbound holder (item null) reports
                    // nothing.
                    if (hasFocus) {
                        onFocus.invoke(it)
                    }
                }
            }
            selectableView?.setOnClickListener {
                item?.let { item -> onClick.invoke(item) }
            }
        }

        fun setItem(item: CheckMarkerResponse) {
            this.item = item
        }
    }
}

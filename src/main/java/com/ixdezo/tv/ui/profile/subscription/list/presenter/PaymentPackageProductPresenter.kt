/*
 * Presents CheckMarkerResponse rows in a Leanback list by inflating ProductPackageBinding, setting
 * the title and passing the price view and tariff to a PackageBinder. Each holder stores its
 * current item, and the listeners attached once in init read it when an event fires. A recycled
 * holder therefore reports focus gains and clicks for whatever item was last bound to it, without
 * its listeners being re-registered.
 */
package com.ixdezo.tv.ui.profile.subscription.list.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import binders.PackageBinder
import databinding.ProductPackageBinding
import extensions.ViewExtensions
import resources.ResourceProvider
import subscriptions.CheckMarkerResponse

class PaymentPackageProductPresenter(
    private val onFocus: (CheckMarkerResponse) -> Unit,
    private val onClick: (CheckMarkerResponse) -> Unit,
    private val priceFormatter: ResourceProvider
) : Presenter() {
    /**
     * Built without synchronization on first use and shared by every holder this presenter binds.
     */
    private val binder: PackageBinder by lazy(LazyThreadSafetyMode.NONE) { PackageBinder(priceFormatter) }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return ProductViewHolder(
            binding = ProductPackageBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // Items of any other type are ignored, so the holder keeps its previous text and stored
        // item.
        if (item !is CheckMarkerResponse) return

        // The cast relies on the holder having come from onCreateViewHolder above.
        val holder = viewHolder as ProductViewHolder
        holder.setItem(item)

        val tariff = item.tariff
        with(holder.binding) {
            title.text = item.title
            binder.bindProduct(price, tariff)
        }
    }

    /**
     * Nothing is reset, so the holder keeps its last item until it is bound again.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) = Unit

    inner class ProductViewHolder(val binding: ProductPackageBinding) : Presenter.ViewHolder(binding.root) {
        private var item: CheckMarkerResponse? = null

        init {
            // If no selectable view is found, neither listener is attached and this row never
            // calls back.
            val selectableView = ViewExtensions.findSelectableView(binding.root)
            selectableView?.setOnFocusChangeListener { _, hasFocus ->
                item?.let {
                    // Losing focus is ignored, and so is any event before the first setItem,
                    // because item is still null.
                    if (hasFocus) {
                        onFocus(it)
                    }
                }
            }
            selectableView?.setOnClickListener {
                item?.let { item -> onClick(item) }
            }
        }

        fun setItem(item: CheckMarkerResponse) {
            this.item = item
        }
    }
}

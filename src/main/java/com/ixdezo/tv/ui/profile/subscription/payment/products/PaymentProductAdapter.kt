/*
 * Shows product headers and purchasable products in a RecyclerView using three view types: 0 for
 * headers, 1 for ordinary products and 2 for products whose group type is SPECIAL_OFFER.
 * getItemViewType picks the code, onCreateViewHolder inflates the matching binding and puts focus
 * and click listeners on the row's first focusable view, and onBindViewHolder stores the item in
 * the holder and hands the package view to the tracker. The layout manager is held while the
 * adapter is attached, so a focus change can be turned into an adapter position for
 * positionFocusListener. Clicks go to productClickListener with the item last bound to that
 * holder, and lists arrive through submitItems and are diffed by DiffCallback.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.ixdezo.android.domain.model.menu.service.ProductGroupType

import dm.ProductListItem
import dm.ProductListItem.HeaderItem
import dm.ProductListItem.ProductItem

import kotlin.LazyThreadSafetyMode

import qg.ItemHeaderBinding
import qg.ItemProductBinding
import qg.ItemSpecialOfferBinding

import resources.ResourceProvider

import ag.PackageBinder

import zl.findFocusableView

class PaymentProductAdapter(
    private val resourceProvider: ResourceProvider
) : ListAdapter<ProductListItem, RecyclerView.ViewHolder>(DiffCallback()) {

    companion object

    /**
     * Built on the first product or special offer bind and then reused for every row;
     * LazyThreadSafetyMode.NONE skips locking, which is sound only while binding stays on one
     * thread.
     */
    private val tracker by lazy(LazyThreadSafetyMode.NONE) { PackageBinder(resourceProvider = resourceProvider) }

    /**
     * Set only between attach and detach; the focus handlers use it to map a row view to its
     * position and report nothing while it is null.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Read when a click happens, not when a holder is made, so it can be set or replaced after
     * holders exist; while null, clicks are dropped.
     */
    var productClickListener: OnProductClickListener? = null
    /**
     * Receives the position of a product or special offer row when that row gains focus; header
     * rows never report.
     */
    var positionFocusListener: OnPositionFocusListener? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        layoutManager = recyclerView.layoutManager
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Cleared before the super call so that focus events arriving after detach find no layout
        // manager and are ignored.
        layoutManager = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * These codes must match onCreateViewHolder and onBindViewHolder: a HeaderItem gives 0, a
     * ProductItem in the SPECIAL_OFFER group gives 2 and any other ProductItem gives 1. The when
     * has no else branch, so ProductListItem must be sealed with just these two subtypes.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is ProductListItem.HeaderItem -> 0
            is ProductListItem.ProductItem -> {
                if (item.groupType == ProductGroupType.SPECIAL_OFFER) 2 else 1
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any code other than 0, 1 or 2 throws IllegalArgumentException.
        return when (viewType) {
            0 -> createHeaderViewHolder(parent)
            1 -> createProductViewHolder(parent)
            2 -> createSpecialOfferViewHolder(parent)
            else -> throw java.lang.IllegalArgumentException("Unsupported viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // The type is computed again from the same item, so each cast matches the holder that
        // onCreateViewHolder built for that code; for example a SPECIAL_OFFER ProductItem gives 2
        // and so a SpecialOfferViewHolder.
        when (getItemViewType(position)) {
            0 -> bindHeader((holder as HeaderViewHolder), (item as HeaderItem))
            1 -> bindProduct((holder as ProductViewHolder), (item as ProductItem))
            2 -> bindSpecialOffer((holder as SpecialOfferViewHolder), (item as ProductItem))
        }
    }

    private fun bindHeader(holder: HeaderViewHolder, item: ProductListItem.HeaderItem) {
        holder.binding.title.text = item.title
    }

    private fun bindProduct(holder: ProductViewHolder, item: ProductListItem.ProductItem) {
        // The holder keeps the item for its click listener before the tracker fills the package
        // view.
        holder.bind(item)
        tracker.bindProductPackage(holder.binding.packageView, item)
    }

    private fun bindSpecialOffer(holder: SpecialOfferViewHolder, item: ProductListItem.ProductItem) {
        holder.bind(item)
        tracker.bindSpecialOfferPackage(holder.binding.packageView, item)
    }

    private fun createHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        // attachToParent is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve.
        val binding = ItemHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HeaderViewHolder(binding)
    }

    private fun createProductViewHolder(parent: ViewGroup): ProductViewHolder {
        val binding = ItemProductBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // Listeners go on the first focusable view inside the row, not on the root; if none is
        // found the row gets no focus or click handling.
        val view = binding.root.findFocusableView()
        view?.setOnFocusChangeListener { _, hasFocus ->
            this.onProductFocusChange(binding, hasFocus)
        }
        return ProductViewHolder(binding, view)
    }


    private fun onProductFocusChange(binding: ItemProductBinding, hasFocus: Boolean) {
        positionFocusListener?.let {
            if (hasFocus) {
                // The position is looked up at focus time because a recycled holder may now show
                // another row; with no layout manager -1 is used and the callback is skipped.
                val position = layoutManager?.getPosition(binding.root) ?: -1
                if (position >= 0) it.onPositionFocused(position)
            }
        }
    }

    private fun createSpecialOfferViewHolder(parent: ViewGroup): SpecialOfferViewHolder {
        val binding = ItemSpecialOfferBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        val view = binding.root.findFocusableView()
        view?.setOnFocusChangeListener { _, hasFocus ->
            this.onSpecialOfferFocusChange(binding, hasFocus)
        }

        return SpecialOfferViewHolder(binding, view)
    }


    /**
     * Follows the same rule as onProductFocusChange for special offer rows; losing focus never
     * reports a position.
     */
    private fun onSpecialOfferFocusChange(binding: ItemSpecialOfferBinding, hasFocus: Boolean) {
        positionFocusListener?.let {
            if (hasFocus) {
                val position = layoutManager?.getPosition(binding.root) ?: -1
                if (position >= 0) it.onPositionFocused(position)
            }
        }
    }

    /**
     * Hands the list to ListAdapter, which diffs it against the current one before updating rows;
     * null clears the list.
     */
    fun submitItems(items: List<ProductListItem>?) {
        submitList(items)
    }

    private inner class HeaderViewHolder(
        val binding: ItemHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root)

    private inner class ProductViewHolder(
        val binding: ItemProductBinding,
        view: View?
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Null until the first bind, so a click before then does nothing; each rebind replaces it,
         * so the listener set once in init sends the row's current item.
         */
        private var item: ProductItem? = null

        init {
            view?.setOnClickListener {
                item?.let { product -> productClickListener?.onProductClick(product) }
            }
        }

        fun bind(item: ProductItem) {
            this.item = item
        }
    }

    private inner class SpecialOfferViewHolder(
        val binding: ItemSpecialOfferBinding,
        view: View?
    ) : RecyclerView.ViewHolder(binding.root) {
        private var item: ProductItem? = null

        init {
            view?.setOnClickListener {
                item?.let { product -> productClickListener?.onProductClick(product) }
            }
        }

        fun bind(item: ProductItem) {
            this.item = item
        }
    }

    fun interface OnProductClickListener {
        fun onProductClick(item: ProductItem)
    }

    fun interface OnPositionFocusListener {
        fun onPositionFocused(position: Int)
    }

    /**
     * A pair of items of different subtypes is never treated as the same item or the same content.
     */
    private class DiffCallback : DiffUtil.ItemCallback<ProductListItem>() {
        override fun areItemsTheSame(
            oldItem: ProductListItem,
            newItem: ProductListItem
        ): Boolean {
            return isSameItem(oldItem, newItem)
        }

        override fun areContentsTheSame(
            oldItem: ProductListItem,
            newItem: ProductListItem
        ): Boolean {
            return isSameContent(oldItem, newItem)
        }

        /**
         * Matching subtypes are compared with ==, so this result rests on each item class's
         * equals.
         */
        private fun isSameItem(oldItem: ProductListItem, newItem: ProductListItem): Boolean {
            return when {
                (oldItem is ProductItem && newItem is ProductItem) ||
                        (oldItem is HeaderItem && newItem is HeaderItem) -> oldItem == newItem
                else -> false
            }
        }

        /**
         * Matching subtypes are compared only by their id.
         */
        private fun isSameContent(oldItem: ProductListItem, newItem: ProductListItem): Boolean {
            return when {
                oldItem is ProductItem && newItem is ProductItem -> oldItem.id == newItem.id
                oldItem is HeaderItem && newItem is HeaderItem -> oldItem.id == newItem.id
                else -> false
            }
        }
    }
}

/*
 * Shows the assets of one subscription content group in a vertical grid, giving VOD and channel
 * items their own presenters and sending their clicks to the host returned by findHost.
 * newInstance stores the group id and name in the fragment arguments. onCreate builds the grid and
 * sets the adapter, and onViewCreated starts observing the view model. Each loaded asset list is
 * diffed into the adapter, and every position the adapter is asked for is posted back to the view
 * model.
 */
package com.ixdezo.tv.ui.profile.subscription.assetgroup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.MutableLiveData
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.subscription.details.model.ContentGroupAsset
import com.ixdezo.tv.ui.profile.subscription.findHost
import kotlin.LazyThreadSafetyMode
import tv.ui.presenter.ChannelPresenter
import tv.ui.presenter.VodPresenter
import resources.ResourceProvider

class SubscriptionMoreContentFragment : SubscriptionMoreContentBaseFragment() {

    companion object {

        private const val GROUP_ID_EXTRA = "group_id"
        private const val GROUP_NAME_EXTRA = "group_name"

        fun newInstance(groupId: String, groupName: String): SubscriptionMoreContentFragment {
            val fragment = SubscriptionMoreContentFragment()
            val args = Bundle()
            args.putString(GROUP_ID_EXTRA, groupId)
            args.putString(GROUP_NAME_EXTRA, groupName)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Must be assigned before onCreate, because setupGrid touches itemsAdapter, whose presenter
     * selector reads colors from this provider; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resourcesProvider: ResourceProvider

    private val viewModel by viewModels<SubscriptionMoreContentViewModel>()

    /**
     * Filled by VisibleItemAdapter.get; postValue keeps only the latest value until the main
     * thread dispatches it, so several positions requested in one layout pass may reach the view
     * model as just the last one.
     */
    private val visibleIndexData = MutableLiveData<Int>()

    /**
     * Being lazy lets it refer to contentPresenterSelector, which is declared below; the first
     * access happens in setupGrid during onCreate.
     */
    private val itemsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        VisibleItemAdapter(this, contentPresenterSelector)
    }

    private val diffCallback by lazy(LazyThreadSafetyMode.NONE) {
        ContentDiffCallback()
    }

    /**
     * Picks a presenter by the item's class, so list items of any class other than these two have
     * no presenter registered here.
     */
    private val contentPresenterSelector by lazy(LazyThreadSafetyMode.NONE) {
        val presenterSelector = ClassPresenterSelector()
        presenterSelector.addClassPresenter(
            ContentGroupAsset.ContentGroupAssetVod::class.java,
            VodPresenter(resourcesProvider.getColor(R.color.darkslategray_3d4f4b), ::onAssetItemClicked, resourcesProvider)
        )
        presenterSelector.addClassPresenter(
            ContentGroupAsset.ChannelItem::class.java,
            ChannelPresenter(resourcesProvider.getColor(R.color.darkslategray_3d4f4b), ::onChannelClicked, resourcesProvider)
        )
        presenterSelector
    }

    private fun onAssetItemClicked(asset: ContentGroupAsset.ContentGroupAssetVod) {
        findHost()?.showOffer(asset)
    }

    private fun onAssetsLoaded(assets: List<ContentGroupAsset>) {
        // True while the adapter holds no items, as on the first delivery, so later non-empty
        // updates skip this call.
        if (itemsAdapter.size() == 0) {
            progressHelper().a()
        }
        // The diff callback lets the adapter dispatch only changes: going from 6 items to 9 whose
        // first 6 match by id and content gives one insertion of 3 items.
        itemsAdapter.setItems(assets, diffCallback)
    }

    private fun onChannelClicked(channel: ContentGroupAsset.ChannelItem) {
        findHost()?.showError(channel.id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupGrid()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        (view as? ViewGroup)?.let {
            progressHelper().d(it)
            progressHelper().b(0)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressHelper().e()
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again on each onViewCreated, when LiveData redelivers its current value.
        subscribeToLiveData()
    }

    private fun setupGrid() {
        setGroupName(arguments?.getString(GROUP_NAME_EXTRA))
        val gridPresenter = VerticalGridPresenter(3, false)
        gridPresenter.y(false)
        gridPresenter.v(6)
        setGridPresenter(gridPresenter)
        adapter = itemsAdapter
    }

    private fun subscribeToLiveData() {
        visibleIndexData.observe(viewLifecycleOwner, viewModel::onItemPositionReached)
        viewModel.assetsLiveData.observe(viewLifecycleOwner, ::onAssetsLoaded)
    }

    // Publishes every requested position so the view model can track the visible item.
    class VisibleItemAdapter(
        private val fragment: SubscriptionMoreContentFragment,
        presenterSelector: ClassPresenterSelector
    ) : ArrayObjectAdapter(presenterSelector) {
        override fun get(position: Int): Any {
            fragment.visibleIndexData.postValue(position)
            return super.get(position)
        }
    }

    class ContentDiffCallback : DiffCallback<ContentGroupAsset>() {
        /**
         * Relies on the items' own equals to compare contents.
         */
        override fun a(oldItem: ContentGroupAsset, newItem: ContentGroupAsset): Boolean {
            return oldItem == newItem
        }

        /**
         * Matches items by id alone through assetId; two items that are neither VOD nor channel
         * both yield null and therefore count as the same item.
         */
        override fun b(oldItem: ContentGroupAsset, newItem: ContentGroupAsset): Boolean {
            return assetId(oldItem) == assetId(newItem)
        }

        // Vod id if present, otherwise the channel id.
        private fun assetId(item: ContentGroupAsset): String? {
            return (item as? ContentGroupAsset.ContentGroupAssetVod)?.id ?: (item as? ContentGroupAsset.ChannelItem)?.id
        }
    }
}

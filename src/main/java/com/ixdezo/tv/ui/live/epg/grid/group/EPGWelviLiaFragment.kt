/*
 * Shows the EPG's row of content groups and keeps the adapter's selection, keyboard focus and the
 * view model in step. The view model's streams drive the adapter: a new list is submitted through
 * submitList, and its completion callback hides the loading decoration and, on the first load,
 * asks the view model to scroll to the current group. That scroll returns through scrollPosition,
 * which highlights the group and reports it through epgCallbacks. Adapter callbacks come back
 * through ContentGroupAdapterActions. The view-bound methods need onCreateView to have run first,
 * because the binding is only assigned there.
 */
package com.ixdezo.tv.ui.live.epg.grid.group

import focus.OutsideFocusSearchListener
import focus.FocusSearchResult
import base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ixdezo.android.domain.exception.Failure
import com.ixdezo.tv.R
import com.ixdezo.tv.base.AppBrowseHorizontalGridView
import com.ixdezo.tv.databinding.FragmentEpgWelviLiaBinding
import com.ixdezo.tv.ui.live.epg.adapter.adapters.BackgroundSelectedState
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import com.ixdezo.tv.ui.live.epg.grid.channels.RequestChannelFocusData
import com.ixdezo.tv.util.extension.observeIfNotNull
import contentgroup.ContentGroupAdapter
import contentgroup.ContentGroupAdapterActions
import gridsupport.ContentGroupItemDecoration
import gridsupport.EventPagingHolder
import javax.inject.Inject
import kotlin.properties.Delegates
import recyclerext.attachDecoration
import app.tracing.FlowTracingGate
import app.tracing.TraceEvent

class EPGWelviLiaFragment : BaseFragment(), ContentGroupAdapterActions {

    @Inject
    lateinit var adapterFactory: ContentGroupAdapter.Creator.Factory

    @Inject
    lateinit var appFlowTracerHolder: FlowTracingGate

    private val viewModel: EPGWelviLiaViewModel by viewModels()

    private val loadingIndicator = EventPagingHolder()

    private val itemDecoration = ContentGroupItemDecoration()

    /**
     * Delegates.notNull throws if this is read before onCreateView assigns it. Every method that
     * touches the recycler or the controls depends on that order.
     */
    private var layout: FragmentEpgWelviLiaBinding by Delegates.notNull()

    /**
     * Lazy, so the injected factory is only used on first access, after injection. The fragment
     * passes itself as the adapter's actions.
     */
    val adapter: ContentGroupAdapter by lazy { createAdapter() }

    // Moving focus right hands it over to the channels of the selected content group
    private val focusSearchListener: OutsideFocusSearchListener by lazy(LazyThreadSafetyMode.NONE) {
        object : OutsideFocusSearchListener {
            override fun focusSearch(view: View?, direction: Int): FocusSearchResult {
                // Every direction returns the same view as the target, so FOCUS_RIGHT differs only
                // in its side effects.
                return when (direction) {
                    View.FOCUS_RIGHT -> {
                        // The handover only happens while focus is pending. Otherwise moving right
                        // has no side effect.
                        if (adapter.isFocusPending) {
                            // pos indexes currentList directly. If the item there is not a
                            // ContentGroupPreview, no channel focus is requested, but the
                            // background state still changes.
                            adapter.selectedPosition?.let { pos ->
                                (adapter.currentList[pos] as? EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview)?.let { item ->
                                    epgGridFragment?.requestChannelFocus(RequestChannelFocusData(item.uuid, viewModel.currentQuery))
                                }
                            }
                            adapter.setBackgroundState(BackgroundSelectedState.LastFocusState)
                        }
                        FocusSearchResult.Target(view)
                    }

                    else -> {
                        FocusSearchResult.Target(view)
                    }
                }
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Lets the view model receive this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The container is passed without attaching, because the fragment manager adds the
        // returned root itself.
        layout = FragmentEpgWelviLiaBinding.inflate(inflater, container, false)
        return layout.root
    }

    fun selectContentGroup(contentGroupId: String, channelId: String) {
        adapter.focusContentGroup(layout.contentGroupRecycler, contentGroupId)
        layout.controls.root.setBackgroundResource(R.drawable.bg_content_group_active)
        // The stored channel id is the query sent with RequestChannelFocusData on a later move
        // right.
        viewModel.setCurrentQuery(channelId)
        epgGridFragment?.resetProgramFocus()
    }

    override fun onWelviLiaExit() {
        epgCallbacks?.resetChannelFocus()
    }

    override fun setupViews() {
        layout.contentGroupRecycler.setAdapter(adapter)
        layout.contentGroupRecycler.setFocusSearchListener(focusSearchListener)
        // The loading decoration stays attached and is hidden in onContentGroupLoaded once a list
        // has been committed.
        layout.contentGroupRecycler.attachDecoration(loadingIndicator)
        layout.contentGroupRecycler.attachDecoration(itemDecoration)
    }

    override fun observeData() {
        observeIfNotNull(viewModel.welviLia, ::observeContent)
        observeIfNotNull(viewModel.movePosition, ::observeNewAdapterPosition)
        observeIfNotNull(viewModel.scrollPosition, ::observeHighLightAdapterPosition)

        observeIfNotNull(viewModel.errorEvents) { failure: Failure ->
            errorHandler.handle(requireContext(), failure)
        }
    }

    override fun onPreviewSelected(data: EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview) {
        // Clears the query, so a later move right requests channel focus with a null query unless
        // selectContentGroup sets one first.
        viewModel.setCurrentQuery(null)
        epgCallbacks?.hidePrograms()
        epgCallbacks?.updateWelviLia(getContentGroupPreviews(), data.uuid)
    }

    fun restoreFocus() {
        adapter.setBackgroundState(BackgroundSelectedState.LastFocusState)
        // Re-applies the current selection to itself. With no selection, only the background
        // states change.
        adapter.selectedPosition?.let { position ->
            adapter.setSelectedPosition(position)
            adapter.restoreSelection(position)
        }

        layout.controls.root.setBackgroundResource(R.drawable.bg_content_group_selected)
    }

    fun getContentGroupPreviews(): List<EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview> {
        // Before the first emission the value is null, so the result is an empty list.
        val result = viewModel.welviLia.value?.previews ?: emptyList()
        return result.filterIsInstance<EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview>()
    }

    fun requestUpOrDownMove(item: EpgBasePreview.ChannelBasePreview) {
        // The non-null assertion throws if no group is selected. The request carries the whole
        // current list together with that index.
        viewModel.moveContentGroup(UpOrDownContentGroupRequest(item, adapter.currentList, adapter.selectedPosition!!))
    }

    private fun observeContent(response: ContentGroupResponse) {
        // The callback runs after the list is committed, so currentList inside
        // onContentGroupLoaded already holds response.previews.
        adapter.submitList(response.previews) {
            onContentGroupLoaded(response)
        }
    }

    private fun onContentGroupLoaded(response: ContentGroupResponse) {
        loadingIndicator.hide()
        // Only the initial load scrolls to the current group, so later lists keep the user's
        // position.
        if (response.isInitialLoad) {
            viewModel.scrollToCurrentGroup(adapter.currentList)
        }

        appFlowTracerHolder.epgGridFlow?.trace(TraceEvent.WelviLiaShown)
    }

    /**
     * position must be a valid index into currentList. For example, with 5 items, positions 0 to 4
     * are valid.
     */
    private fun observeHighLightAdapterPosition(position: Int) {
        adapter.setSelectedPosition(position)
        adapter.selectContentGroup(layout.contentGroupRecycler, position)
        val contentGroupUuid = (adapter.currentList[position] as? EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview)?.uuid
        // Items that are not content groups are still highlighted, but nothing is reported to
        // epgCallbacks for them.
        if (contentGroupUuid != null) {
            epgCallbacks?.updateWelviLia(getContentGroupPreviews(), contentGroupUuid)
        }
    }

    private fun observeNewAdapterPosition(position: Int) {
        adapter.updateSelectedPosition(layout.contentGroupRecycler, position)
    }

    private fun createAdapter(): ContentGroupAdapter {
        return adapterFactory.create(this)
    }

    fun findFirstContentGroupId(): String {
        // Other preview kinds are skipped, so this finds the first group even when the list starts
        // with other items. If there is no group, it falls back to an empty id.
        return adapter.currentList
            .filterIsInstance<EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview>()
            .firstOrNull()?.uuid ?: ""
    }

    fun findLastContentGroupId(): String {
        return adapter.currentList
            .filterIsInstance<EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview>()
            .lastOrNull()?.uuid ?: ""
    }
}

/*
 * Shows a vertical list of content-group previews and moves D-pad focus between a header back
 * button, a side toggle button and that list. The view model is built with peltaVioFragment's
 * state holder, starts loading in onCreate and observes the fragment lifecycle. observeData sends
 * each UI state to observeContent, which shows the empty state or fills the list, title, score
 * header and ad banner. Focus leaving the list goes through FocusSearchHandler, which may also ask
 * the view model to restore the last selection. Menu, dialog and action results either return
 * focus to a view or retry and leave the screen.
 */
package com.ixdezo.tv.ui.live.peltavio.grid.group

import app.galrevia.adapter.ContentGroupAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixdezo.android.domain.exception.Failure
import com.ixdezo.android.domain.exception.General
import com.ixdezo.tv.R
import com.ixdezo.tv.databinding.FragmentPeltaVioWelviLiaBinding
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.util.extension.observeFlowStarted
import com.ixdezo.tv.util.extension.observeIfNotNull
import com.ixdezo.tv.ui.result.ActivityResultHandler
import dagger.hilt.android.lifecycle.withCreationCallback
import decoration.trackFocus
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates
import app.menu.OpenMenuContract
import galrevia.preview.PreviewState as MatchCenterGroupsFragmentState
import galrevia.preview.PreviewState.EmptyState
import galrevia.preview.PreviewState.Loading as LoadingState
import galrevia.preview.PreviewState.Ready as ReadyState
import oneplusone.ui.tv.sportarea.recycler.preview.event.SelectableItemState
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.ContentGroupBasePreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.ContentGroupBasePreview.ContentGroupPreview
import meltadex.BaseRightMeltaDex
import focus.FocusSearchResult
import focus.OutsideFocusSearchListener
import tv.oneplusone.core.ui.tv.recycler.layout_manager.SpeedyVerticalLinearLayoutManagerOld
import tv.oneplusone.core.ui.tv.utils.DpadKeyListener
import extensions.setVisible
import tv.oneplusone.core.ui.tv.navigation.DialogResultListener

/**
 * Implementing BaseRightMeltaDex.ResultListener lets onActionResult receive the retry and
 * dialog-closed actions.
 */
class PeltaVioWelviLiaFragment : BaseWelviLiaFragment(), BaseRightMeltaDex.ResultListener {
    /**
     * The factory receives peltaVioFragment's args on first access of viewModel.
     */
    private val viewModel: PeltaVioWelviLiaViewModel by viewModels(extrasProducer = {
        defaultViewModelCreationExtras.withCreationCallback<PeltaVioWelviLiaViewModel.ViewModelFactory> { factory ->
            factory.create(peltaVioFragment.peltaVioStateHolder)
        }
    })

    /**
     * Used only to show the generic error dialog when the failure is a server error.
     */
    @Inject
    lateinit var homeNavigator: HomeContentNavigation
    /**
     * Its currentList is read both to find the selected group for focus and to skip resubmitting
     * an identical list.
     */
    @Inject
    lateinit var adapter: ContentGroupAdapter

    /**
     * Reading this before the first onCreateView assigns it throws IllegalStateException; after
     * onDestroyView it still holds the old binding until the next inflate.
     */
    private var layout: FragmentPeltaVioWelviLiaBinding by Delegates.notNull()
    /**
     * Set to true in onDestroyView so the next initAdapter call skips its single focus request.
     */
    private var skipFocusOnResume = false
    /**
     * Built on first access in initAdapter, on the main thread only, and then reused by every
     * recreated list since it belongs to the fragment rather than the view.
     */
    private val focusSearchListener: OutsideFocusSearchListener by lazy(LazyThreadSafetyMode.NONE) {
        FocusSearchHandler(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadWelviLia(peltaVioFragment.readNavigationData())
        // The view model is added to the fragment's lifecycle, not the view lifecycle, so it keeps
        // observing across view recreation.
        getLifecycle().addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // peltaVioFragment is notified before super and before inflation.
        peltaVioFragment.onChildCreateView()
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the returned root is attached to the container by the
        // fragment itself.
        layout = FragmentPeltaVioWelviLiaBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, so returning from the back stack does not grab focus in the
        // list.
        skipFocusOnResume = true
    }

    private fun focusSelectedItem() {
        // The first ContentGroupPreview in any state other than UNSELECTED wins, e.g. a selected
        // group at index 2 gives position 2; if its view holder is not laid out, the safe call
        // ends with no focus change.
        layout.itemList.findViewHolderForAdapterPosition(adapter.currentList.indexOfFirst {
            it is ContentGroupPreview && it.selectionState != SelectableItemState.UNSELECTED
        })?.itemView?.requestFocus()
    }

    /**
     * Moves focus to the selected group and then reports to the parent that content holds focus.
     */
    fun requestContentFocus() {
        focusSelectedItem()
        peltaVioFragment.setContentFocused(true)
    }

    /**
     * Called on every ReadyState, so the key and click listeners are replaced each time the state
     * updates.
     */
    fun bindTitle(title: String) {
        layout.headerSection.titleTextView.text = title
        val id = layout.headerSection.backButton.id
        layout.headerSection.backButton.setOnKeyListener(
            DpadKeyListener(
                up = {
                    peltaVioFragment.openMenu(HeaderFocusCallback(this))
                },
                right = {
                    layout.sideSection.toggleButton.requestFocus()
                }
            )
        )
        // All three next-focus ids point to the button itself, so default focus search stays on
        // it; up and right moves come from the DpadKeyListener set above.
        layout.headerSection.backButton.apply {
            nextFocusUpId = id
            nextFocusLeftId = id
            nextFocusRightId = id
            setOnClickListener {
                peltaVioFragment.navigateBack()
            }
        }
    }

    private fun updateAdBanner(state: ReadyState) {
        // An empty URL hides the banner and skips the Glide request, so any earlier image stays in
        // the hidden view.
        val hasUrl = state.adBannerUrl.isNotEmpty()
        layout.adBannerImageView.setVisible(hasUrl)
        if (hasUrl) {
            Glide.with(requireContext())
                .load(state.adBannerUrl)
                .into(layout.adBannerImageView)
        }
    }

    /**
     * Unknown actions are ignored; a retry does nothing when the view model has no current handle.
     */
    override fun onActionResult(action: String, data: Bundle) {
        when (action) {
            "action_retry_request" -> {
                viewModel.currentHandle?.invoke()
            }
            "action_dialog_closed" -> {
                peltaVioFragment.navigateBack()
            }
        }
    }

    private fun updateWelviLia(
        items: List<SportEventBasePreview>,
        focusedItem: ContentGroupBasePreview?
    ) {
        // List equality compares elements in order, so a state with the same items avoids a new
        // submitList and its diff.
        if (adapter.currentList == items) {
            return
        }
        adapter.submitList(items)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeaderListeners()
    }


    /**
     * LoadingState leaves whatever is already on screen unchanged.
     */
    private fun observeContent(state: MatchCenterGroupsFragmentState) {
        when (state) {
            is LoadingState -> Unit
            is EmptyState -> peltaVioFragment.showEmptyState(this)
            is ReadyState -> {
                peltaVioFragment.hideEmptyState()
                // Null entries are removed before the list reaches the adapter.
                updateWelviLia(state.items.filterNotNull(), state.focusedItem)
                bindTitle(state.title)
                updateHeader(state.showScore)
                updateAdBanner(state)
            }
        }
    }

    /**
     * Server errors get a dialog whose OK calls disposeOnStop and whose cancel triggers a back
     * press; the return keeps errorHandler from also handling them.
     */
    private fun onErrorHandler(failure: Failure) {
        if (failure is General.ServerError) {
            homeNavigator.showGenericErrorDialog(object : DialogResultListener {
                override fun onFragmentResult(action: String, data: Bundle) {
                    when (action) {
                        "result_ok" -> viewModel.disposeOnStop()
                        "result_cancel" -> requireActivity().getOnBackPressedDispatcher().onBackPressed()
                    }
                }
            })
            return
        }
        errorHandler.handle(requireContext(), failure)
    }

    private fun updateHeader(withScore: Boolean) {
        layout.sideSection.toggleIcon.setImageResource(
            if (withScore) {
                R.drawable.ic_side_results_header_match_center
            } else {
                R.drawable.ic_matches_header_vector
            }
        )

        // When the fragment has no context the text is set to null, which shows an empty title.
        layout.sideSection.toggleTitle.text = getContext()?.resources?.getString(
            if (withScore) {
                R.string.sport_event_results_header
            } else {
                R.string.sport_event_matches_header
            }
        )
    }

    private fun setupHeaderListeners() {
        val id = layout.sideSection.toggleButton.id
        // Up is kept on the button by default focus search and is handled by the key listener,
        // which opens the menu.
        layout.sideSection.toggleButton.nextFocusUpId = id
        layout.sideSection.toggleButton.setOnClickListener {
            viewModel.showScoreClicked()
        }
        layout.sideSection.toggleButton.setOnKeyListener(
            DpadKeyListener(
                up = {
                    peltaVioFragment.openMenu(LayoutFocusCallback(layout.sideSection.toggleButton))
                },
                down = {
                    peltaVioFragment.focusNextSection(true)
                },
                right = {
                    focusSelectedItem()
                },
                left = {
                    layout.headerSection.backButton.requestFocus()
                }
            )
        )
    }

    /**
     * Attaches the adapter, menu contract, outside-focus handler and layout manager to the list
     * each time the view is built.
     */
    override fun initAdapter() {
        with(layout.itemList) {
            adapter = this@PeltaVioWelviLiaFragment.adapter
            openMenuContract = (object : OpenMenuContract {
                // Returning null hands back no view; focus returns after the menu result instead,
                // posted so it runs after the list lays out.
                override fun openMenu(): View? {
                    peltaVioFragment.openMenu(object : ActivityResultHandler {
                        override fun onFragmentResult(action: String, data: Bundle) {
                            post {
                                focusSelectedItem()
                            }
                        }
                    })
                    return null
                }
            })
            outsideFocusSearchListener = focusSearchListener
            // Removing the animator means list updates are drawn right away, without change
            // animations.
            itemAnimator = null

            // The flag set in onDestroyView() is used once here. It skips a single focus request and is then
            // reset, so the next initAdapter requests focus again.
            if (skipFocusOnResume) {
                skipFocusOnResume = false
            } else {
                requestFocus()
            }
            layoutManager = object : SpeedyVerticalLinearLayoutManagerOld(requireContext()) {
                override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
                    // The defaults from super are overwritten: index 0 is extra space at the start
                    // and index 1 at the end, each 200 pixels.
                    super.calculateExtraLayoutSpace(state, extraLayoutSpace)
                    // Force buffer
                    extraLayoutSpace[0] = 200
                    extraLayoutSpace[1] = 200
                }
            }
            // Each focused preview is passed to onPreviewSelected.
            trackFocus(::onPreviewSelected)
        }
    }

    override fun observeData() {
        // UI state is collected against the view lifecycle, so updates stop when the view is
        // destroyed.
        viewModel.uiState.observeFlowStarted(viewLifecycleOwner, ::observeContent)
        observeIfNotNull(viewModel.errorEvents, ::onErrorHandler)
    }

    private fun onPreviewSelected(item: ContentGroupPreview?) {
        // A null item returns early, so the view model is told only about real group focus
        // changes.
        viewModel.onContentGroupFocused(item?.id ?: return)
    }

    /**
     * Sends focus back to the header back button when the menu opened from it returns a result.
     */
    private class HeaderFocusCallback(
        private val fragment: PeltaVioWelviLiaFragment
    ) : ActivityResultHandler {
        override fun onFragmentResult(action: String, data: Bundle) {
            fragment.layout.headerSection.backButton.requestFocus()
        }
    }

    /**
     * Focus is posted so it is requested after the menu's result is handled.
     */
    private class LayoutFocusCallback(
        private val layout: ConstraintLayout
    ) : ActivityResultHandler {
        override fun onFragmentResult(action: String, data: Bundle) {
            layout.post { layout.requestFocus() }
        }
    }

    /**
     * Posts a layout pass on the parent fragment's view after the menu closes; with no view
     * nothing happens.
     */
    private class ViewRefreshCallback(
        private val fragment: PeltaVioWelviLiaFragment
    ) : ActivityResultHandler {
        override fun onFragmentResult(action: String, data: Bundle) {
            val view = fragment.peltaVioFragment.view
            view?.post {
                view.requestLayout()
            }
        }
    }

    /**
     * Chooses where focus goes when a search leaves the list, keyed by direction.
     */
    private class FocusSearchHandler(
        private val fragment: PeltaVioWelviLiaFragment
    ) : OutsideFocusSearchListener {
        override fun focusSearch(focused: View?, direction: Int): FocusSearchResult {
            return when (direction) {
                // At the top of the list, moving up jumps to the side toggle button; otherwise
                // focus stays on the focused view.
                View.FOCUS_UP -> {
                    fragment.viewModel.restoreLastSelected()
                    // restoreLastSelected runs before the top check, so it is called for every upward
                    // search that reaches this handler, even when focus stays in the list.
                    if (fragment.adapter.isAtTop()) {
                        FocusSearchResult.Target(fragment.layout.sideSection.toggleButton)
                    } else {
                        FocusSearchResult.Target(focused)
                    }
                }
                // Moving left restores the selection, opens the menu with a layout refresh
                // callback and keeps focus where it is.
                View.FOCUS_LEFT -> {
                    fragment.viewModel.restoreLastSelected()
                    fragment.peltaVioFragment.openMenu(ViewRefreshCallback(fragment))
                    FocusSearchResult.Target(focused)
                }
                View.FOCUS_RIGHT -> {
                    // restoreLastSelected runs only when focusNextSection returns true. Either way the
                    // result keeps the current view.
                    if (fragment.peltaVioFragment.focusNextSection(true)) {
                        fragment.viewModel.restoreLastSelected()
                        FocusSearchResult.Target(focused)
                    } else {
                        FocusSearchResult.Target(focused)
                    }
                }
                // Down returns a target of null instead of the focused view.
                View.FOCUS_DOWN -> FocusSearchResult.Target(null)
                else -> FocusSearchResult.Target(focused)
            }
        }
    }
}

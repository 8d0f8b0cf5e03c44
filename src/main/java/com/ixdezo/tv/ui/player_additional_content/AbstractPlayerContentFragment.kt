/*
 * Base for a grid screen shown alongside a player: the view model supplies grid rows, details for
 * the current item and a Visible, Loading or Hidden screen state, and this fragment turns them
 * into the grid, a header panel and a gradient overlay. After setup, onViewCreated adds the
 * gradient layer and then subscribes to the three view model flows, so every panel switch that
 * touches the overlay runs after it exists. Grid events (clicks, focus changes, actions) come back
 * through the controller built in getPreviewState and are forwarded to the view model. Focus
 * leaving the grid goes to overridable hooks, of which only the up hook does anything by default,
 * and focus restores are posted with a delay before the focused row's frame is marked.
 */
package com.ixdezo.tv.ui.player_additional_content

import actions.ActionHandler
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.model.GridState
import com.ixdezo.tv.ui.main.grid.util.GridItemInfoLayoutManager
import com.ixdezo.tv.util.extension.observeFlowCreated
import contracts.GridRowActionListener
import contracts.ContentFragmentContract
import contracts.ShowMoreClickListener
import databinding.FragmentPlayerAdditionalContentBinding
import databinding.ViewLivePlayerGradientsBinding
import app.ui.decoration.SpacingItemDecoration
import focus.FocusContract
import focus.FocusSearchResult
import focus.FocusablePositionChangedListener as FocusablePositionChangeListener
import focus.GridFocusPositionChangeListener
import focus.OutsideFocusSearchListener
import app.tv.grid.GridRowController
import app.ui.grid.BaseGridFragment
import app.grid.contract.GridWidgetContract
import app.grid.GridItem as GridItemInfo
import app.grid.widget.ContentGroupCompositeWidget as ContentGroupWidget
import app.grid.widget.GridRowWidget
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates
import widget.click.ClickHandler
import widget.click.ClickSource
import app.menu.OpenMenuContract
import app.logging.Logger
import app.settings.animation.AnimationSettingsPreferences
import app.tv.focus.addDecorationOnce
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.layout_manager.SpeedyVerticalLinearLayoutManager
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.ScrollDirection
import units.dpToPx
import extensions.setVisible
import widget.BaseItemDelegate
import widget.BaseWidget
import widget.DelegatingWidget

abstract class AbstractPlayerContentFragment<VM : PlayerContentViewModel> : BaseGridFragment<GridRowController>(), ContentFragmentContract, ActionHandler, ClickHandler, ShowMoreClickListener, GridRowActionListener, FocusContract, HotKeyInterceptor {

    /**
     * Supplied by subclasses; the coroutine context below is the view model's scope, so work
     * launched on it is cancelled when the view model is cleared, not when the view is destroyed.
     */
    abstract val viewModel: PlayerContentViewModel

    override val coroutineContext: CoroutineContext
        get() = viewModel.viewModelScope.coroutineContext

    /**
     * Set only through setPlayerContentCallback; while null, an upward focus exit reaches no one.
     */
    protected var playerContentFragmentCallback: PlayerAdditionalContentListener? = null
        private set

    /**
     * Reading this before initGradientsLayer throws IllegalStateException, and the three panel
     * methods read it, so screen state must not be handled before onViewCreated has inflated the
     * layer.
     */
    private var gradientsLayerBinding: ViewLivePlayerGradientsBinding by Delegates.notNull()

    /**
     * Assigned in onCreateView; like the gradient binding, any read before that throws.
     */
    var binding: FragmentPlayerAdditionalContentBinding by Delegates.notNull()
    @Inject
    lateinit var gridRowWidgetFactory: GridRowWidget.Companion.Factory
    @Inject
    lateinit var widgetDelegate: DelegatingWidget
    @Inject
    lateinit var gridBinderList: List<BaseItemDelegate>
    @Inject
    lateinit var gridAdapterFactory: GridRowController.Companion.Factory
    @Inject
    lateinit var animationPreferences: AnimationSettingsPreferences
    @Inject
    lateinit var contentGroupItemWidget: ContentGroupWidget
    @Inject
    lateinit var gridItemInfoLayoutManager: GridItemInfoLayoutManager

    /**
     * The grid has exactly one row type, the content group widget.
     */
    override fun getRows(): List<BaseWidget> {
        return listOf(contentGroupItemWidget)
    }

    /** The grid's row controller, its rows calling back into this screen. */
    override fun getPreviewState(): GridRowController {
        // The empty-view provider passed here always returns null.
        return gridAdapterFactory.create(
            gridRowWidgetFactory,
            this,
            focusablePositionChangeListener,
            gridScrollHelper,
            createEmptyViewProvider(),
            animationSettingPreferences,
            gridBinderList,
            // The rows report clicks, focus and actions back to this screen.
            object : GridWidgetContract {
                // All four roles resolve to this fragment, so grid clicks, actions, hot keys and
                // show-more requests all land in this class's overrides.
                override val actionHandler get() = this@AbstractPlayerContentFragment
                override val clickHandler get() = this@AbstractPlayerContentFragment
                override val hotKeyInterceptor get() = this@AbstractPlayerContentFragment
                override val showMoreClickListener get() = this@AbstractPlayerContentFragment
            },
            requiredWidgets,
            widgetDelegate
        )
    }

    /**
     * Each call builds a new handler through createFocusSearchHandler, so subclasses change edge
     * behaviour by overriding that method.
     */
    override fun getContentState(): OutsideFocusSearchListener {
        return createFocusSearchHandler()
    }

    override fun getLoadingState(): AnimationSettingsPreferences {
        return animationPreferences
    }

    /**
     * Focus positions live in the view model; setGridFocusLock reads the same holder to find the
     * current row.
     */
    override fun getGridLayout(): FocusablePositionChangeListener {
        return viewModel.gridAdapterFocusPositionHolder
    }

    override fun renderGridState(gridState: GridState) {
        // Any exception while saving layout state or submitting the list is caught and discarded
        // instead of propagating.
        runCatching {
            // Keep the scroll position of the grid across the row update
            val layoutState = binding.gridRecycler.layoutManager?.onSaveInstanceState()
            // The restore and onGridStateSubmitted run in the submit callback, after the new rows are in
            // place. Restoring earlier would apply the saved position to the old row set.
            gridAdapter.submitList(gridState.listRows) {
                binding.gridRecycler.layoutManager?.onRestoreInstanceState(layoutState)
                onGridStateSubmitted(gridState)
            }
        }
    }

    override fun onWidgetPreviewBound(item: WidgetPreview) {
        Logger.debug("ITEM_FOCUS onAdapterItemUnFocused(), " + " item: ${item}")
    }

    /**
     * The view model receives this fragment's lifecycle events; the observer is added once per
     * fragment instance, not per view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)
    }

    /**
     * The UI does not change here directly; it reacts when playerStateFlow emits the new state to
     * observeScreenSizeState.
     */
    fun setScreenState(screenState: PlayerGridScreenState) {
        viewModel.updatePlayerState(screenState)
    }

    /**
     * Reads the current value of the same flow, so it reflects the last state set even before any
     * observer has run.
     */
    val screenState: PlayerGridScreenState
        get() = viewModel.playerStateFlow.value

    fun setPlayerContentCallback(callback: PlayerAdditionalContentListener?) {
        playerContentFragmentCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Not attached to the container because the fragment returns the root itself.
        binding = FragmentPlayerAdditionalContentBinding.inflate(
            inflater, container, false
        )
        with(binding.containerLayout) {
            // Padding is zero on every side.
            val padding = 0
            setPadding(padding, padding, padding, padding)
        }

        return binding.root
    }

    /**
     * Never consumes a key.
     */
    override fun onKeyEvent(event: KeyEvent): Boolean = false

    abstract fun onContentSetup()

    override fun showLoading() = Unit

    // The rows' focus and choice reach the grid's item hooks, as on the home grid.
    override fun notifyAction(item: WidgetPreview) = onItemClick(item, ClickSource.ItemClick)

    /**
     * A click is routed to the base's focused hook, with the position as the row argument and both
     * view arguments null.
     */
    override fun onClick(item: WidgetPreview, position: Int) = onAdapterItemFocused(item, position, null, null)

    override fun onUnfocus(item: WidgetPreview) = onAdapterItemUnFocused(item)

    /**
     * The guideline position comes from the view model for the Visible state; the frame, arrow and
     * gradients are shown and a delayed focus restore is scheduled.
     */
    open fun showInfoPanel() {
        setInfoContainerBias(viewModel.getAlphaForState(PlayerGridScreenState.Visible))
        binding.infoContainerFrame.setVisible(true)
        binding.arrowViewTop.setVisible(true)
        requestFocusOnPosition()

        gradientsLayerBinding.root.setVisible(true)
    }

    /**
     * Differs from the loading variant only in the state whose guideline value is used; both clear
     * the frame lock and set the item info to Empty.
     */
    open fun hideInfoPanel() {
        setInfoContainerBias(viewModel.getAlphaForState(PlayerGridScreenState.Hidden))
        binding.infoContainerFrame.setVisible(false)
        binding.arrowViewTop.setVisible(false)
        clearGridItemInfo()

        gradientsLayerBinding.root.setVisible(false)
    }

    open fun hideInfoPanelForLoading() {
        setInfoContainerBias(viewModel.getAlphaForState(PlayerGridScreenState.Loading))
        binding.infoContainerFrame.setVisible(false)
        binding.arrowViewTop.setVisible(false)
        clearGridItemInfo()

        gradientsLayerBinding.root.setVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The gradient layer must be in place before observeContent starts, because player-state
        // updates show or hide it.
        initGradientsLayer()
        observeContent()
    }

    /**
     * Only schedules the move; the actual focus request runs in the posted task.
     */
    override fun requestFocusOnPosition() {
        scheduleGridFocusRestore()
    }

    /**
     * Null when the row has no laid-out view holder or its view has no child tagged
     * "focusedContainer".
     */
    override fun getRowRecyclerView(position: Int): FastScrollHorizontalRecyclerView? {
        return binding.gridRecycler.findViewHolderForAdapterPosition(position)?.itemView?.findViewWithTag("focusedContainer")
    }

    private fun createEmptyViewProvider(): OpenMenuContract {
        return OpenMenuContract { null }
    }

    /**
     * True when the view model reports an empty grid.
     */
    fun isContentLocked() = viewModel.isGridEmpty()

    protected open fun observeContent() {
        // The three flows are observed against the view's lifecycle owner: grid state goes to the
        // base's handleGridState, item info to the header and player state to the panel switch.
        viewModel.gridStateFlow.observeFlowCreated(viewLifecycleOwner) {
            handleGridState(it)
        }
        viewModel.infoFlow.observeFlowCreated(viewLifecycleOwner) {
            observeGridItemInfoState(it)
        }
        viewModel.playerStateFlow.observeFlowCreated(viewLifecycleOwner) {
            observeScreenSizeState(it)
        }
    }

    override fun onGridReset() = Unit

    protected open fun observeGridItemInfoState(itemInfo: GridItemInfo) {
        bindGridItemInfo(itemInfo)
    }

    /**
     * Each of the three states maps to one panel method.
     */
    protected open fun observeScreenSizeState(state: PlayerGridScreenState) {
        when (state) {
            is PlayerGridScreenState.Visible -> showInfoPanel()
            is PlayerGridScreenState.Loading -> hideInfoPanelForLoading()
            is PlayerGridScreenState.Hidden -> hideInfoPanel()
        }
    }

    /**
     * Right, down and left do nothing by default; subclasses override them to react to focus
     * leaving the grid.
     */
    protected open fun onFocusRight() = Unit

    protected open fun onFocusUp() {
        // The callback receives the up key code; the focus search then reports the move as
        // unhandled.
        playerContentFragmentCallback?.onItemSelected(KeyEvent.KEYCODE_DPAD_UP)
    }

    protected open fun onFocusDown() = Unit

    protected open fun onFocusLeft() = Unit

    /**
     * Same delayed path as requestFocusOnPosition.
     */
    fun restoreFocus() {
        scheduleGridFocusRestore()
    }

    fun resetScrollPosition() {
        // Jumps to the first row without a smooth scroll.
        binding.gridRecycler.scrollToPosition(0)
    }

    override fun bindEmptyRowPreview(preview: GridBaseRowPreview.EmptyGridRowPreview?) {}

    /**
     * Focusing an item is what the view model receives as onItemClick, so item info follows focus
     * rather than a press.
     */
    override fun onItemFocusChanged(item: WidgetPreview, rowIndex: Int, view: View?, nextView: View?) {
        Logger.debug("ITEM_FOCUS onAdapterItemFocused(), " + " item: ${item}")
        viewModel.onItemClick(item)
    }

    protected open fun bindGridItemInfo(gridItemInfo: GridItemInfo) {
        // The info is bound into the header view of the binding.
        gridItemInfoLayoutManager.bind(gridItemInfo, binding.headerBinding.root)
    }

    protected open fun createFocusSearchHandler(): OutsideFocusSearchListener {
        return object : OutsideFocusSearchListener {
            /**
             * Right and left return the focused view as target, keeping focus where it is after
             * the hook runs; up, down and any other direction return Unhandled.
             */
            override fun focusSearch(focused: View?, direction: Int): FocusSearchResult {
                return when (direction) {
                    View.FOCUS_RIGHT -> {
                        onFocusRight()
                        FocusSearchResult.Target(focused)
                    }

                    View.FOCUS_LEFT -> {
                        onFocusLeft()
                        FocusSearchResult.Target(focused)
                    }

                    View.FOCUS_DOWN -> {
                        onFocusDown()
                        FocusSearchResult.Unhandled
                    }

                    View.FOCUS_UP -> {
                        onFocusUp()
                        FocusSearchResult.Unhandled
                    }

                    else -> FocusSearchResult.Unhandled
                }
            }
        }
    }

    private fun setTabFocused(row: Int, value: Boolean) {
        // A null frame for the row makes this a no-op.
        gridAdapter.gridRowWidget.focusFrames[row]?.setVisible(value)
    }

    private fun setGridFocusLock(isLocked: Boolean) {
        // The row is the first value of the current position pair; for a pair of (2, 5) the frame
        // of row 2 is changed.
        val row = viewModel.gridAdapterFocusPositionHolder.current().value.first
        gridAdapter.gridRowWidget.setFocusFrameVisible(row, isLocked)
    }

    private fun clearGridItemInfo() {
        setGridFocusLock(false)
        viewModel.updateInfo(GridItemInfo.Empty)
    }

    private fun createRowSpacing() = SpacingItemDecoration(0.dpToPx(), 0)

    /**
     * Moving from row 1 to row 3 hides frame 1 and then shows frame 3, so at most the new row's
     * frame is left visible.
     */
    private fun createGridFocusListener() = GridFocusPositionChangeListener { currentRow, nextRow ->
        setTabFocused(currentRow, value = false)
        setTabFocused(nextRow, value = true)
    }

    override fun setupRecycler() {
        // Listeners, scroll controller and decoration are set before the adapter is attached; row
        // spacing is 0 dp in both dimensions.
        binding.gridRecycler.apply {
            layoutManager = SpeedyVerticalLinearLayoutManager(requireContext())
            addDecorationOnce(createRowSpacing())
            outsideFocusSearchListener = this@AbstractPlayerContentFragment.outsideFocusSearchListener
            focusablePositionChangedListener = focusablePositionChangeListener
            scrollController = gridScrollHelper.create(binding.gridRecycler, ScrollDirection.Orientation.Vertical)
            setHasFixedSize(true)
            gridFocusPositionChangeListener = createGridFocusListener()
            adapter = gridAdapter
        }
    }

    private fun scheduleGridFocusRestore() {
        // The body calls super.requestFocusOnPosition() because the override only schedules this task;
        // calling the override would keep reposting instead of moving focus. The 100 ms delay lets
        // the grid settle before focus moves. The frame lock is set only after that, so it marks
        // the row that holds focus.
        binding.gridRecycler.postDelayed(
            {
                super.requestFocusOnPosition()
                setGridFocusLock(true)
            },
            100
        )
    }

    private fun initGradientsLayer() {
        // Attaching to the fragment root adds the layer as its last child, drawn over the earlier
        // children; the root must be a ViewGroup or the cast throws.
        val layoutInflater = LayoutInflater.from(context)
        gradientsLayerBinding = ViewLivePlayerGradientsBinding.inflate(
            layoutInflater,
            view as ViewGroup,
            true
        )
    }

    private fun setInfoContainerBias(bias: Float) {
        // The value is used as the guideline's fraction of the parent, so 0.5 places the guideline
        // halfway; reassigning the params makes the change take effect.
        val layoutParams = binding.guideline.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.guidePercent = bias
        binding.guideline.layoutParams = layoutParams
    }
}

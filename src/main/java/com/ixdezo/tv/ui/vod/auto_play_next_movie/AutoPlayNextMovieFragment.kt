/*
 * Shows an overlay that offers the next movie, with a countdown button, a cancel button and a row
 * of related movies. In onViewCreated the fragment wires its listeners and asks the view model to
 * load related items. Grid state from the view model goes through renderGridState into the
 * adapter, and the focused preview fills the item info panel. Hiding, continuing and finishing the
 * countdown all go through the view model's time manager. Key events from the buttons and from the
 * HotKeyInterceptor entry point share one handler, and binding may be used only between
 * onCreateView and onDestroyView.
 */
package com.ixdezo.tv.ui.vod.auto_play_next_movie

import actions.ActionHandler
import android.os.Bundle
import android.view.KeyEvent
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.KeyEvent.KEYCODE_ESCAPE
import android.view.KeyEvent.KEYCODE_MEDIA_PAUSE
import android.view.KeyEvent.KEYCODE_MEDIA_PLAY
import android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.grid.model.GridState
import app.grid.GridItem as GridItemInfo
import com.ixdezo.tv.ui.main.grid.util.GridItemInfoLayoutManager
import com.ixdezo.tv.ui.vod.auto_play_next_movie.manager.AutoPlayNextMovieTimeManager
import com.ixdezo.tv.util.extension.observeFlowCreated
import contracts.GridRowActionListener
import contracts.ShowMoreClickListener
import app.ui.grid.GridView
import databinding.AutoPlayNextMovieBinding
import focus.FocusablePositionChangedListener
import focus.FocusSearchResult
import focus.OutsideFocusSearchListener
import app.tv.grid.GridRowController
import app.grid.contract.GridWidgetContract
import app.grid.widget.FilterPositionWidget
import app.grid.widget.GridRowWidget
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import widget.click.ClickHandler
import widget.click.ClickSource
import app.menu.OpenMenuContract
import app.settings.animation.AnimationSettingsPreferences
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.BaseItemDelegate
import widget.BaseWidget
import widget.DelegatingWidget

/**
 * Implements several adapter and key contracts, so callbacks from the grid controller built in
 * getPreviewState and from the host arrive at this fragment.
 */
class AutoPlayNextMovieFragment : AutoPlayNextMovieBaseFragment<GridRowController>(), ActionHandler, ClickHandler,
    GridRowActionListener,
    GridView, ShowMoreClickListener, HotKeyInterceptor {

    private val viewModel: AutoPlayNextMovieViewModel by viewModels()
    private var _binding: AutoPlayNextMovieBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so startAutoPlayTimer,
     * cancelAnimation and the flow callbacks need a live view.
     */
    private val binding get() = _binding!!

    override fun refresh() {
        with(binding.relatedRecycler) {
            // Sets a vertical list whose adapter is gridAdapter, and hands over the inherited
            // outside focus search listener.
            layoutManager = LinearLayoutManager(requireContext())
            adapter = gridAdapter
            outsideFocusSearchListener = super.outsideFocusSearchListener
        }
    }

    private fun setFirstRowFocusable(focusable: Boolean) {
        // Index 0 is the first row, the only row that getRows supplies.
        gridAdapter.gridRowWidget.setFocusFrameVisible(0, focusable)
    }

    @Inject
    lateinit var animationPreferences: AnimationSettingsPreferences

    override fun getLoadingState(): AnimationSettingsPreferences {
        return animationPreferences
    }

    /**
     * Read from the view model on every access, so the fragment keeps no reference of its own.
     */
    private val timeManager: AutoPlayNextMovieTimeManager
        get() = viewModel.autoPlayNextMovieTimeManager

    /**
     * Stays null until setHotKeyInterceptor is called, and until then media keys are reported as
     * unhandled.
     */
    private var hotKeyInterceptor: HotKeyInterceptor? = null

    override val coroutineContext: CoroutineContext
        get() = viewModel.viewModelScope.coroutineContext

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AutoPlayNextMovieBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no views after they are destroyed.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before loadRelated, so the results of that load reach
        // handleGridState and the info panel.
        setFeelingAnimationListener()
        observeViewModel()
        setKeyListeners()
        setClickListeners()
        setFocusChangeListeners()
        viewModel.loadRelated()
    }

    // Back and Escape hide the overlay, vertical moves are swallowed, media keys go to the hot key interceptor.
    private fun handleKeyEvent(event: KeyEvent): Boolean {
        return when (event.keyCode) {
            KEYCODE_BACK -> {
                timeManager.hideAutoPlayNextMovie()
                true
            }
            // Returning true consumes vertical presses, so focus cannot move up or down away from
            // the buttons.
            KEYCODE_DPAD_UP,
            KEYCODE_DPAD_DOWN -> true
            KEYCODE_MEDIA_PLAY_PAUSE,
            KEYCODE_MEDIA_PLAY,
            KEYCODE_MEDIA_PAUSE -> {
                // With no interceptor set, false lets the event go on to normal handling.
                hotKeyInterceptor?.onKeyEvent(event) ?: false
            }
            KEYCODE_ESCAPE -> {
                timeManager.hideAutoPlayNextMovie()
                true
            }
            else -> false
        }
    }

    private fun setFeelingAnimationListener() {
        // Runs when the countdown animation finishes without user input: the overlay hides, the
        // autoplay is logged and the next movie's details open.
        binding.nextMovieButton.setOnFeelingAnimationFinished {
            timeManager.hideAutoPlayNextMovie()
            viewModel.logAutoplayNextMovie()
            viewModel.openNextMovieDetails()
        }
    }

    private fun observeViewModel() {
        viewModel.gridState.observeFlowCreated(viewLifecycleOwner, ::handleGridState)
        viewModel.focusedPreviewState.observeFlowCreated(viewLifecycleOwner, ::observeGridItemInfoState)
    }

    private fun observeGridItemInfoState(item: GridItemInfo) {
        showItemInfo(item)
    }

    private fun setClickListeners() {
        binding.cancelButton.setOnClickListener {
            timeManager.hideAutoPlayNextMovie()
        }
        // A manual press passes null to onAutoPlayNext, while onItemClick passes the clicked
        // preview, and unlike the finished animation this path does not call logAutoplayNextMovie.
        binding.nextMovieButton.setOnClickListener {
            timeManager.hideAutoPlayNextMovie()
            viewModel.onAutoPlayNext(null)
            viewModel.openNextMovieDetails()
        }
    }

    private fun setFocusChangeListeners() {
        // One listener is shared by both buttons, and only gaining focus calls
        // continueAutoPlayNextMovie(false).
        View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                timeManager.continueAutoPlayNextMovie(false)
            }
        }.let {
            binding.nextMovieButton.onFocusChangeListener = it
            binding.cancelButton.onFocusChangeListener = it
        }
    }

    private fun setKeyListeners() {
        View.OnKeyListener { _, _, keyEvent ->
            handleKeyEvent(keyEvent)
        }.let {
            binding.cancelButton.setOnKeyListener(it)
            binding.nextMovieButton.setOnKeyListener(it)
        }
    }

    fun startAutoPlayTimer() {
        with(binding) {
            // The animation is given 10000 ms, so the next movie opens by itself after ten seconds
            // unless the animation is stopped first.
            nextMovieButton.startFeelingAnimation(10000L)
            // The 100 ms delay gives the list time to lay out; if no holder exists yet at position
            // 0, no focus request is made, but the focus frame is still turned on.
            relatedRecycler.postDelayed({
                relatedRecycler.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
                setFirstRowFocusable(true)
            }, 100L)
        }
    }

    fun cancelAnimation() {
        binding.nextMovieButton.stopFeelingAnimation()
    }

    /**
     * Autoplay is offered only when the view model reports related movies.
     */
    fun isAutoPlayEnabled() = viewModel.hasRelatedMovies()

    fun reloadData() {
        viewModel.loadRelated()
    }

    private fun showItemInfo(item: GridItemInfo) {
        gridItemInfoLayoutManager.bind(item, binding.gridItemInfo.root)
    }

    override fun getContentState(): OutsideFocusSearchListener {
        return createFocusSearchListener()
    }

    override fun showLoading() {
    }

    override fun renderGridState(gridState: GridState) {
        // Any exception in this block is discarded, including one from reading binding after the
        // view is gone.
        runCatching {
            // Scroll state is saved before the list is submitted and restored in the commit
            // callback, so new data does not reset the scroll position.
            val recyclerState = binding.relatedRecycler.layoutManager?.onSaveInstanceState()
            gridAdapter.submitList(gridState.listRows) {
                binding.relatedRecycler.layoutManager?.onRestoreInstanceState(recyclerState)
                onGridStateApplied(gridState)
            }
        }
    }

    // Left leads to the cancel button; up and down yield a target without a view.
    private fun createFocusSearchListener(): OutsideFocusSearchListener {
        return object : OutsideFocusSearchListener {
            override fun focusSearch(view: View?, direction: Int): FocusSearchResult {
                return when (direction) {
                    View.FOCUS_LEFT -> FocusSearchResult.Target(binding.cancelButton)
                    // Vertical searches return a target with no view, while other directions are
                    // left to default handling.
                    View.FOCUS_UP, View.FOCUS_DOWN -> FocusSearchResult.Target(null)
                    else -> FocusSearchResult.Unhandled
                }
            }
        }
    }

    private fun createFocusRequestAction(): OpenMenuContract {
        // Used as the grid's open menu action, which moves focus to the cancel button and returns
        // null.
        return OpenMenuContract {
            binding.cancelButton.requestFocus()
            null
        }
    }

    /**
     * The grid has a single row widget.
     */
    override fun getRows(): List<BaseWidget> = listOf(showMoreItemWidget)

    @Suppress("UNCHECKED_CAST")
    override fun getPreviewState(): GridRowController =
        gridAdapterFactory.create(
            gridRowWidgetFactory = gridRowWidgetFactory,
            filterDecorationContract = this,
            focusablePositionChangeListener = focusablePositionChangeListener,
            horizontalScrollHelper = gridScrollHelper,
            openMenuContract = createFocusRequestAction(),
            animationSettingPreferences = animationSettingPreferences,
            items = gridBinderList,
            gridWidgetContract = object : GridWidgetContract {
                // Both the action handler and the click handler resolve to this fragment, so
                // notifyAction and onClick below receive grid events.
                override val actionHandler get() = this@AutoPlayNextMovieFragment
                override val clickHandler get() = this@AutoPlayNextMovieFragment
            },
            widgetList = requiredWidgets,
            widgetDelegate = widgetDelegate
        )

    override fun getGridLayout(): FocusablePositionChangedListener = viewModel.gridAdapterFocusPositionHolder

    override fun onWidgetPreviewBound(item: WidgetPreview) {
        // Any bound preview stops the countdown animation, and the time manager is called only
        // while the fragment is attached.
        binding.nextMovieButton.stopFeelingAnimation()
        if (isAdded) {
            timeManager.continueAutoPlayNextMovie(false)
        }
    }

    override fun onItemClick(item: WidgetPreview, itemClickAction: ClickSource) {
        binding.nextMovieButton.stopFeelingAnimation()
        timeManager.hideAutoPlayNextMovie()
        // The item must be a VodGridPreview, or the cast throws.
        viewModel.onAutoPlayNext(item as VodGridPreview)
        viewModel.openDetails(item)
    }

    override fun onItemFocusChanged(item: WidgetPreview, position: Int, itemView: View?, newFocusItem: View?) {
        // Each focus change sends the preview to the view model.
        viewModel.submitPreview(item)
    }

    override fun bindEmptyRowPreview(preview: GridBaseRowPreview.EmptyGridRowPreview?) {
    }

    @Inject
    lateinit var gridAdapterFactory: GridRowController.Companion.Factory

    @Inject
    lateinit var gridRowWidgetFactory: GridRowWidget.Companion.Factory

    @Inject
    lateinit var gridItemInfoLayoutManager: GridItemInfoLayoutManager

    @Inject
    lateinit var gridBinderList: List<@JvmSuppressWildcards BaseItemDelegate>

    @Inject
    lateinit var showMoreItemWidget: FilterPositionWidget

    @Inject
    lateinit var widgetDelegate: DelegatingWidget

    /**
     * Grid actions count as an ItemClick and take the same path as a direct item click.
     */
    override fun notifyAction(item: WidgetPreview) = onItemClick(item, ClickSource.ItemClick)

    /**
     * A click from the grid is routed to focus handling, not to onItemClick.
     */
    override fun onClick(item: WidgetPreview, position: Int) = onAdapterItemFocused(item, position, null, null)

    override fun onUnfocus(item: WidgetPreview) = onAdapterItemUnFocused(item)

    override fun onGridReset() {

    }

    /**
     * Keys passed in by the host follow the same mapping as keys pressed on the buttons.
     */
    override fun onKeyEvent(event: KeyEvent): Boolean = handleKeyEvent(event)

    /**
     * The host supplies the interceptor that receives play and pause keys.
     */
    fun setHotKeyInterceptor(hotKeyInterceptor: HotKeyInterceptor) {
        this.hotKeyInterceptor = hotKeyInterceptor
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no bundle.
         */
        fun create(): AutoPlayNextMovieFragment {
            return AutoPlayNextMovieFragment()
        }
    }
}

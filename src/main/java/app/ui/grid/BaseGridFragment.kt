/*
 * An abstract grid fragment that builds its adapter and listeners from overridable hooks and ties
 * adapter data observers to the view lifecycle. In onCreate, initializeGrid pulls the rows, focus
 * listeners and animation settings through the data-source getters and fires onGridReady. It then
 * creates the adapter and adds default previews when a ListCompositeWidget is among the rows.
 * onViewCreated sets up the recycler and attaches any stored insert or remove observer, and
 * onDestroyView detaches them and empties the widgets and the adapter list. gridAdapter is a
 * notNull delegate, so reading it before initGridAdapter has run throws IllegalStateException.
 */
package app.ui.grid

import widget.action.ActionHandler
import widget.adapter.WidgetAdapter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import kotlinx.coroutines.CoroutineScope
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import widget.click.ClickHandler
import widget.click.ClickSource
import com.ixdezo.android.data.util.logger.LogSenderType
import com.ixdezo.tv.ui.main.grid.model.GridState
import app.grid.widget.ListCompositeWidget
import app.core2.AppDefaults
import contracts.ShowMoreClickListener
import app.tv.focus.normalizePosition
import kotlin.properties.Delegates
import focus.FocusablePositionChangedListener as FocusablePositionChangeListener
import focus.OutsideFocusSearchListener
import app.logging.Logger
import app.settings.animation.AnimationSettingsPreferences
import app.tv.grid.GridRowController
import widget.BaseWidget
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView
import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.DefaultScrollResolver

abstract class BaseGridFragment<A : WidgetAdapter> : AppDefaults(),
    GridDataSource,
    GridView,
    ActionHandler,
    ClickHandler,
    ShowMoreClickListener,
    CoroutineScope {

    /**
     * The JVM getter is renamed because its default name, getRequiredWidgets, would clash with the
     * protected getRequiredWidgets() hook below, which has the same JVM signature.
     */
    @get:JvmName("requiredWidgetList")
    var requiredWidgets = mutableListOf<BaseWidget>()
        private set

    private var insertDataObserver: AdapterDataObserver? = null
    private var removeDataObserver: AdapterDataObserver? = null

    var outsideFocusSearchListener: OutsideFocusSearchListener? = null
        private set

    var gridAdapter: A by Delegates.notNull()
        private set
    var focusablePositionChangeListener: FocusablePositionChangeListener by Delegates.notNull()
        private set
    var animationSettingPreferences: AnimationSettingsPreferences by Delegates.notNull()
        private set

    lateinit var gridScrollHelper: DefaultScrollResolver.ScrollResolverFactory

    private fun initOutsideFocusSearchListener() {
        outsideFocusSearchListener = getContentState()
    }

    private fun initRequiredWidgets() {
        // Rows come from getRequiredWidgets() through getRows(), and any element that is not a
        // BaseWidget is silently dropped.
        requiredWidgets = getRows().filterIsInstance<BaseWidget>().toMutableList()
    }

    private fun unregisterAdapterObserverSafely(observer: AdapterDataObserver?) {
        // RecyclerView.Adapter throws IllegalStateException when asked to unregister an observer
        // that is not registered, so that failure is logged here instead of propagating.
        runCatching {
            observer?.let { gridAdapter.unregisterAdapterDataObserver(it) }
        }.getOrElse {
            Logger.withLogSender(LogSenderType.FIREBASE).error("The try to unregisterAdapterDataObserver of $gridAdapter was FAILED. Error: ${it.message}")
        }
    }

    private fun initializeGrid() {
        setupDependencies()
        initGridAdapter()
        checkRequiredWidgets()
    }

    private fun checkRequiredWidgets() {

        // The loop stops at the first ListCompositeWidget, so addDefaultPreviews runs at most
        // once. It does nothing when the adapter is not a GridRowController, and any exception is
        // only logged as a warning.
        runCatching {
            for (widget in requiredWidgets) {
                if (widget is ListCompositeWidget) {
                    (gridAdapter as? GridRowController)?.addDefaultPreviews()
                    break
                }
            }
        }.onFailure {
            Logger.withTag("IncorrectInitEpisodes")
                .withLogSenders(LogSenderType.FIREBASE)
                .warn("failure = $it")
        }

    }

    private fun setupDependencies() {
        initRequiredWidgets()
        initFocusablePositionChangeListener()
        initOutsideFocusSearchListener()
        initAnimationSettings()

        // This runs before initGridAdapter, so an onGridReady override that reads gridAdapter
        // throws IllegalStateException from the notNull delegate.
        onGridReady()
    }

    private fun initAnimationSettings() {
        animationSettingPreferences = getLoadingState()
    }

    private fun initFocusablePositionChangeListener() {
        focusablePositionChangeListener = getGridLayout()
    }

    private fun initGridAdapter() {
        // Because of type erasure this cast is not checked at runtime, so an adapter of the wrong
        // type only fails later, where it is used as A.
        @Suppress("UNCHECKED_CAST")
        gridAdapter = getPreviewState() as A
    }

    // Grids written against the builder-style members below get the data source from them.
    override fun getPreviewState(): WidgetAdapter = createAdapter() ?: error("No grid adapter")
    override fun getRows(): List<*> = getRequiredWidgets()
    /**
     * If a subclass provides no listener, error() throws IllegalStateException during onCreate, as
     * it does for a missing adapter.
     */
    override fun getGridLayout(): FocusablePositionChangeListener =
        getFocusablePositionListener() ?: error("No focus position listener")
    override fun getContentState(): OutsideFocusSearchListener? = getFocusSearchListener()
    override fun refresh() = Unit
    override fun bindEmptyRowPreview(row: GridBaseRowPreview.EmptyGridRowPreview?) = showEmptyGridRow(row)

    protected open fun createAdapter(): A? = null
    protected open fun getRequiredWidgets(): List<Any> = emptyList()
    protected open fun getFocusablePositionListener(): FocusablePositionChangeListener? = null
    protected open fun getFocusSearchListener(): OutsideFocusSearchListener? = null
    protected open fun getImageLoader(): Any? = null
    protected fun focusablePositionChangedListener() = focusablePositionChangeListener
    protected open fun setupRecycler() = Unit
    protected open fun registerAdapterObservers() = Unit
    protected open fun showEmptyGridRow(preview: GridBaseRowPreview.EmptyGridRowPreview?) = Unit
    /**
     * By default a submitted state is passed straight on to onGridStateApplied.
     */
    protected open fun onGridStateSubmitted(gridState: GridState) = onGridStateApplied(gridState)
    open fun onAdapterItemClick(item: WidgetPreview, itemClickAction: ClickSource) = Unit
    open fun onAdapterItemFocused(item: WidgetPreview, position: Int, container: View?, newContainer: View?) = Unit
    open fun onAdapterItemUnFocused(item: WidgetPreview) = Unit
    open fun interceptKeyEvent(event: KeyEvent): Boolean = false
    open fun onRowScrolled(rowPosition: Int) = Unit
    open fun setupToolbarAndGuideline() = Unit
    open fun onSideMenuClosed() = Unit
    open fun onScreenHidden() = Unit
    open fun onResultOfFilter(action: String, data: Bundle) = Unit

    /**
     * The observer is stored, and the helper then unregisters it and registers it again, so
     * calling this twice leaves it attached only once instead of hitting the adapter's
     * duplicate-registration exception.
     */
    fun registerInsertDataObserver(observer: AdapterDataObserver) {
        setInsertDataObserver(observer)
        unregisterInsertDataObserver()
    }

    fun registerRemoveDataObserver(observer: AdapterDataObserver) {
        setRemoveDataObserver(observer)
        unregisterRemoveDataObserver()
    }

    /**
     * Item clicks go to onAdapterItemClick unless a subclass overrides this.
     */
    open fun onItemClick(item: WidgetPreview, itemClickAction: ClickSource) = onAdapterItemClick(item, itemClickAction)
    open fun onWidgetPreviewBound(item: WidgetPreview) = Unit

    fun setInsertDataObserver(insertDataObserver: AdapterDataObserver) {
        this.insertDataObserver = insertDataObserver
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeGrid()
    }

    fun setRemoveDataObserver(removeDataObserver: AdapterDataObserver) {
        this.removeDataObserver = removeDataObserver
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reading gridAdapter here fails fast if onCreate did not set it; refresh itself does
        // nothing by default.
        gridAdapter.let { refresh() }
        setupRecycler()
        registerAdapterObservers()

        // Observers stored before the view existed are attached to the adapter here; each is
        // removed first so it is never registered twice.
        unregisterInsertDataObserver()

        unregisterRemoveDataObserver()

    }

    /**
     * Focus changes are forwarded unchanged to onAdapterItemFocused.
     */
    open fun onItemFocusChanged(
        item: WidgetPreview,
        position: Int,
        view: View?,
        nextView: View?
    ) = onAdapterItemFocused(item, position, view, nextView)

    override fun onDestroyView() {

        // Observers are detached before releaseResources clears the adapter list, so the removals
        // that clearing causes no longer reach them.
        unregisterDataObservers()

        releaseResources()

        super.onDestroyView()
    }

    protected open fun releaseResources() {
        requiredWidgets.clear()
        gridAdapter.apply {
            clearScrollStates()
            // Passing null to submitList empties the adapter's list once its scroll states have
            // been cleared.
            submitList(null)
        }
    }

    protected open fun unregisterDataObservers() {
        unregisterAdapterObserverSafely(removeDataObserver)
        unregisterAdapterObserverSafely(insertDataObserver)
        // The fields are nulled so a later onViewCreated does not attach these observers again
        // unless new ones are set.
        removeDataObserver = null
        insertDataObserver = null
    }

    protected open fun requestFocusOnPosition() {
        // The listener's current position destructures into a row index and an item index within
        // that row.
        val (rowPosition, itemPosition) = focusablePositionChangeListener.currentPosition()
        // Get the row RecyclerView and request focus for the specific item
        getRowRecyclerView(rowPosition)?.let { rowRecyclerView ->
            rowRecyclerView.findViewHolderForAdapterPosition(
                itemPosition.normalizePosition()
            )?.itemView?.requestFocus()
        }
    }

    /**
     * Returns null by default, which makes requestFocusOnPosition do nothing.
     * findViewHolderForAdapterPosition also returns null for items that are not laid out, and then
     * no focus is requested.
     */
    protected open fun getRowRecyclerView(rowPosition: Int): FastScrollHorizontalRecyclerView? = null

    protected open fun onGridReady() = Unit

    /** Told when the grid's rows were reset (the player-content and auto-play grids keep nothing to reset). */
    protected open fun onGridReset() = Unit

    /**
     * Only the first state is used, and an empty list does nothing. An INITIAL state returns
     * before anything is bound or rendered; EMPTY binds the empty-row preview, and every other
     * state shows loading before rendering.
     */
    protected open fun handleGridState(gridState: List<GridState>) {
        gridState.firstOrNull()?.also { currentState ->
            if (currentState.sizeState == GridState.State.INITIAL) {
                return
            }
            when (currentState.sizeState) {
                GridState.State.EMPTY -> {
                    bindEmptyRowPreview(currentState.emptyRowPreview)
                }

                else -> {
                    showLoading()
                }
            }

            renderGridState(currentState)
        }
    }

    protected open fun onGridStateApplied(gridState: GridState) = Unit

    protected fun unregisterInsertDataObserver() {
        // The name notwithstanding, this detaches the stored observer if it is attached and then
        // registers it again, so it ends up registered exactly once.
        insertDataObserver?.let { adapterDataObserver ->
            unregisterAdapterObserverSafely(adapterDataObserver)
            gridAdapter.registerAdapterDataObserver(adapterDataObserver)
        }
    }

    protected fun unregisterRemoveDataObserver() {
        removeDataObserver?.let { adapterDataObserver ->
            unregisterAdapterObserverSafely(adapterDataObserver)
            // The same unregister-then-register sequence is used for the remove observer, so it
            // too stays registered only once.
            gridAdapter.registerAdapterDataObserver(adapterDataObserver)
        }
    }

    /**
     * This does nothing by default; subclasses override it to react to position changes.
     */
    open fun onPositionChanged(position: Int) = Unit
}

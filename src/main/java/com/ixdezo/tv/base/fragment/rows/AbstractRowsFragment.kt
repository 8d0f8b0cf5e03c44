/*
 * Base class for the leanback rows screens that connects the rows grid to a view model and a home
 * navigator. Once the view exists, item selection and unhandled grid key events go to the view
 * model, and the view events it emits come back through observeViewEvents, which calls the open
 * hooks that subclasses override. The content area survives recreation through the saved-state
 * bundle and is recorded as the last zapped area on each resume. Results from dialogs and the side
 * menu arrive as action strings in onFragmentResult.
 */
package com.ixdezo.tv.base.fragment.rows

import com.ixdezo.tv.ui.result.ActivityResultHandler
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import androidx.leanback.app.RowsSupportFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.android.domain.exception.Failure
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.R
import com.ixdezo.tv.navigation.NavigationData
import com.ixdezo.tv.navigation.main.home.HomeRouterContract
import com.ixdezo.tv.ui.live.actions.ViewActionEvent
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.home.isSupported
import com.ixdezo.tv.util.extension.observeIfNotNull
import tv.oneplusone.core.ui.tv.navigation.DialogResultListener
import app.error.ToastErrorHandler
import app.tv.grid.helper.GridLastZappedAreaIdHelper
import app.injection.AttributeIds
import areas.ContentAreaHost

abstract class AbstractRowsFragment : RowsSupportFragment(), DialogResultListener, ActivityResultHandler,
    ContentAreaHost.Listener {

    open lateinit var navigator: HomeRouterContract
    open var contentArea: ContentArea? = null

    /**
     * Scoped to this fragment, so the loading state and view events stay with this screen.
     */
    private val viewModel: RowsFragmentViewModel by viewModels()
    lateinit var gridLastZappedAreaIdHelper: GridLastZappedAreaIdHelper

    /** True while the rows grid scrolls; a back press then does not leave the screen. */
    var isScrolling = false
        private set

    /**
     * Only registered in applyTopPadding; onDestroyView clears all scroll listeners, so a
     * recreated view does not pile up duplicates.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
        }
    }
    protected val mainHandler = Handler(Looper.getMainLooper())

    open lateinit var errorHandler: ToastErrorHandler

    private fun setupListeners() {
        // Passes only the selected item and its row to the view model; both view holders are
        // ignored.
        v6 { itemViewHolder, item, rowViewHolder, row ->
            viewModel.onItemViewSelectedEvent(item, row)
        }
        verticalGridView.setOnUnhandledKeyListener { keyEvent ->
            viewModel.onVerticalGridKeyEvent(keyEvent, mainFragmentRowsAdapter)
        }
    }

    private fun applyTopPadding(topPadding: Int) {
        verticalGridView.setPadding(0, topPadding, 0, 0)
        scrollListener?.let { verticalGridView.addOnScrollListener(it) }
    }

    private fun observeViewEvents(event: ViewActionEvent) {
        // Handles events only while the view lifecycle is active, since they are observed through
        // viewLifecycleOwner.
        when (event) {
            is ViewActionEvent.ShowFullScreenMenu -> if (requireActivity() is MainActivity) {
                navigator.showSideMenu(this)
            }

            is ViewActionEvent.FragmentLoaded -> {
                onFragmentLoaded()
            }

            is ViewActionEvent.ItemViewSelectedCallback -> {
                // The position is read when the event is handled, not when the item was selected,
                // so it reflects the grid at this moment.
                val position = verticalGridView.selectedPosition
                onItemSelected(
                    position,
                    event.item,
                    event.row
                )
                // Runs after onItemSelected, so a subclass can update its selection state before
                // deciding whether to load more.
                checkAdapterPosition(position, event.item, event.row)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator.closeSideMenu()

        // Restores only when nothing has set the area already, so a value assigned before onCreate
        // wins over the saved one.
        if (savedInstanceState != null && contentArea == null) {
            // API 33 and later use the typed lookup; older versions read untyped and fall back to
            // null if the stored value is not a ContentArea.
            contentArea = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getParcelable(CONTENT_AREA, ContentArea::class.java)
            } else {
                savedInstanceState.getParcelable<Parcelable>(CONTENT_AREA) as? ContentArea
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        verticalGridView?.clearOnScrollListeners()
    }

    open fun handleFailure(failure: Failure) {
        // Server errors open the generic dialog; every other failure goes to the toast handler,
        // which needs an attached context.
        if (failure is General.ServerError) {
            navigator.showGenericErrorDialog(this)
        } else {
            errorHandler.handle(requireContext(), failure)
        }
    }

    override fun onDetach() {
        // Reports the rows as hidden before the base detach runs, while the fragment is still
        // attached.
        onRowsVisibilityChanged(false)
        super.onDetach()
    }

    open fun onRowsVisibilityChanged(isVisible: Boolean) = onPromozoneVisibilityChanged(isVisible)

    /** The promo zone above the rows was shown or hidden. */
    open fun onPromozoneVisibilityChanged(isVisible: Boolean) { }

    /** The screen is started again with new navigation data. */
    open fun initialStartData(data: NavigationData) { }

    /** The selected row item moved; subclasses may load more around the position. */
    open fun checkAdapterPosition(position: Int, item: Any, row: Any) { }

    /** The top padding that puts the focused row in place. */
    open fun doMainFocus(): Int = getRowsTopOffset()

    fun setUpdateProgressBarVisible(isVisible: Boolean) = setRowsLoading(isVisible)

    open fun onFragmentLoaded() { }

    open fun onItemSelected(position: Int, item: Any, row: Any) { }

    protected open fun getRowsTopOffset(): Int {
        // Uses the themed padding attribute, with the grid top padding dimension as the default; a
        // value such as 52.5 px truncates to 52.
        val attributes = requireContext().obtainStyledAttributes(AttributeIds.ROWS_PADDING_TOP)
        val offset = attributes.getDimension(
            0,
            requireContext().resources.getDimensionPixelSize(R.dimen.o_vertical_grid_top_padding).toFloat()
        ).toInt()
        // The TypedArray has to be recycled once the value has been read.
        attributes.recycle()
        return offset
    }

    fun setRowsLoading(isLoading: Boolean) {
        viewModel.setLoadingInProgress(isLoading)
    }

    override fun onResume() {
        // Records the current area, which may be null; the exit dialog branch in onFragmentResult
        // later reads it back.
        gridLastZappedAreaIdHelper.saveLastZappedArea(contentArea)
        navigator.closeSideMenu()
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(CONTENT_AREA, contentArea)
        super.onSaveInstanceState(outState)
    }

    override fun onFragmentResult(action: String, data: Bundle) {
        when (action) {
            "OPEN_EXIT_DIALOG" -> {
                // The exit dialog opens only if a last zapped area is known and is supported
                // (a landing area) accepts it. Navigation is reset in every case.
                gridLastZappedAreaIdHelper.lastZappedArea()?.let {
                    if (it.isSupported()) {
                        navigator.showExitDialog()
                    }
                }
                navigator.closeSideMenu()
            }

            "result_cancel" -> {
                // A cancel result is handled as a back press on the host activity.
                requireActivity().getOnBackPressedDispatcher().onBackPressed()
            }

            "SIDE_MENU_DIALOG_CLOSED" -> {
                navigator.closeSideMenu()
            }

            "OPEN_MENU_DIALOG" -> {
                // Closes before showing, so the menu opens from a reset state instead of stacking.
                navigator.closeSideMenu()
                navigator.showSideMenu(this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        viewLifecycleOwner.observeIfNotNull(viewModel.viewActions, ::observeViewEvents)
        // Runs last, once listeners and observers are set, and uses the possibly overridden
        // doMainFocus offset.
        applyTopPadding(doMainFocus())
    }

    companion object {
        internal const val CONTENT_AREA = "contentArea"
    }
}

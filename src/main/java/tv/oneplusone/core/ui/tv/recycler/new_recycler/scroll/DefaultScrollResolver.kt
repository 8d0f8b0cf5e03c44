/*
 * Turns a held D-pad key into a continuous animated scroll of a focus-aware recycler, in place of
 * item-by-item focus moves. Key events feed a hold tracker held in the companion object, so every
 * instance shares it. During a hold, each focus search decides whether to start the long scroller
 * or hand control back to normal focus. On key-up, a delayed coroutine asks the position provider
 * for a target and finishes with a short animated scroll that lines that view up. `currentScroll`
 * is the long hold scroll and `pendingScroll` the short settle scroll; each path stops the one it
 * replaces before starting another.
 */
package tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll

import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.recycler.animation.ScrollBehavior
import app.tv.focus.findAncestor
import app.tv.focus.getLeadingOffset
import app.tv.focus.isFocusableChild
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.recycler.FocusAwareRecyclerView
import tv.oneplusone.core.ui.tv.recycler.new_recycler.ButtonHoldTracker
import tv.oneplusone.core.ui.tv.recycler.new_recycler.HoldState
import tv.oneplusone.core.ui.tv.recycler.new_recycler.ScrollAnimation
import tv.oneplusone.core.ui.tv.recycler.new_recycler.ScrollInterpolator
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView

/**
 * Each instance serves one orientation; the factory below builds instances that share a behavior
 * and a coroutine scope.
 */
class DefaultScrollResolver(
    private val scrollController: ScrollPositionProvider,
    private val scrollCalculator: ScrollBehavior,
    private val scope: CoroutineScope,
    private val supportedScrollOrientation: ScrollDirection.Orientation,
) : FocusInterceptor {

    /**
     * Holds the latest key-up settle job, so a new key-up cancels the previous wait before
     * launching its own.
     */
    private var scrollJob: Job? = null
    /**
     * One interpolator is passed to every scroller this instance creates, so speed-scale changes
     * reach the running animation, and reset clears it between scrolls.
     */
    private val scrollTracker = ScrollInterpolator()
    /**
     * Compared with the next event's direction to spot a direction change; it is null until the
     * first handled key.
     */
    private var lastDirection: ScrollDirection? = null

    private fun View.isSecurityGridView(): Boolean = this.tag == "SECURITY_MODE_GRID"

    /**
     * True when the view or any ancestor carries the grid tag; a null view yields false.
     */
    private fun containsSecurityGridView(view: View?): Boolean {
        return (view?.findAncestor { it.isSecurityGridView() } != null ||
        view?.isSecurityGridView() == true)
    }

    private fun FocusAwareRecyclerView.isFastScrollRecycler(): Boolean {
        return this is FastScrollHorizontalRecyclerView
    }

    // Stops a running hold-scroll when regular focus handling should take over; returns true if it did.
    private fun handleStopInfinityScroll(
        isFocusable: Boolean,
        isDisallowFocusSearch: Boolean,
        nextItemPosition: Int,
        nextView: View?,
        focusedChild: View?,
        recyclerView: FocusAwareRecyclerView,
        direction: ScrollDirection
    ): Boolean {
        // Any one of these conditions means the hold scroll should give way to normal focus. It
        // gives way only if a hold scroll is actually running; otherwise false is returned and the
        // caller decides.
        if (isFocusable || nextItemPosition == 0 || isDisallowFocusSearch) {
            // The launched block runs later on the main thread, so true is returned before the
            // stop and settle have happened.
            return if (currentScroll?.isRunning == true) {
                scope.launch(Dispatchers.Main) {
                    currentScroll?.stop()
                    scrollToItemAfterStop(
                        direction = direction,
                        view =  if (nextItemPosition == 0) {
                            val vertical = direction.toFocusCode()
                            scrollController.findScrollTarget(vertical)
                            nextView
                        } else recyclerView.focusedChild ?: recyclerView.getChildAt(0),
                        recyclerView = recyclerView
                    )
                    // Position 0 or a blocked search still needs focus moved; the 250 ms delay
                    // lets the settle scroll begin before focus is resolved.
                    if (nextItemPosition == 0 || isDisallowFocusSearch) {
                        recyclerView.postDelayed({
                            recyclerView.resolveFocusSearch(
                                focusedChild,
                                direction.toFocusCode(),
                                nextView
                            )
                        }, 250)
                    }
                }
                true
            } else false
        }

        return false
    }

    /**
     * Called for a key-up with a direction. After the behavior's hold delay, it settles the list
     * on a target view, unless another key-up cancels the job first.
     */
    private fun onKeyUp(
        direction: ScrollDirection,
        currentRecycler: FocusAwareRecyclerView
    ) {
        scrollJob?.cancel()
        scrollJob = scope.launch {
            val canStartScroll = scrollCalculator.isScrollable(
                direction,
                pendingScroll?.isRunning == true,
                currentScroll?.isRunning == true,
            )

            // The behavior may refuse based on whether a settle or hold animation is still
            // running; then nothing is scheduled.
            if (!canStartScroll) return@launch

            val delayMillis = scrollCalculator.getHoldDelay(direction, buttonHoldTracker.currentState)
            delay(delayMillis)

            // Skips the lookup if the job was cancelled during the delay.
            if (!isActive) return@launch

            val (shouldScroll, foundView) = async(Dispatchers.Main) {
                val vertical = direction.toFocusCode()
                @Suppress("UNCHECKED_CAST")
                scrollController.findScrollTarget(vertical) as Pair<Boolean, View?>
            }.await()

            if (shouldScroll) {
                // If the provider returns no view, the focused child is used, and it may also be
                // null.
                val view = foundView ?: currentRecycler.focusedChild
                scrollToItemAfterStop(direction, view, currentRecycler)
            }
        }
    }

    /**
     * Stops any running hold scroll and resets the interpolator, then on the main thread replaces
     * the pending settle animation with a new one aimed at the view's leading offset.
     */
    private suspend fun scrollToItemAfterStop(
        direction: ScrollDirection,
        view: View?,
        recyclerView: FocusAwareRecyclerView
    ) {
        if (currentScroll?.isRunning == true) {
            withContext(Dispatchers.Main) {
                currentScroll?.stop()
            }
            scrollTracker.reset()
        }
        withContext(Dispatchers.Main) {

            // Inside the tagged grid, no offset-based animation is built; the list is smoothly
            // scrolled back to position 0 instead.
            if (containsSecurityGridView(view)) {
                recyclerView.smoothScrollRecycler()
                return@withContext
            }

            pendingScroll?.stop()

            // With no leading offset, for example for a null view, the pending scroll has already
            // been stopped and nothing new starts.
            val offset = direction.getLeadingOffset(view) ?: return@withContext

            // The value returned as the duration is passed on as the scroller's target-position
            // argument.
            val targetPosition = scrollCalculator.calculateDuration(direction, offset)
            val scroll = scrollCalculator.createAnimatedScroller(
                direction,
                offset,
                targetPosition,
                recyclerView,
                scrollTracker
            )

            pendingScroll = scroll
            pendingScroll?.start()
        }
    }

    /**
     * The speed is milliseconds per inch. At 320 dpi the default 100 gives 100 / 320 = 0.3125 ms
     * per pixel. Does nothing unless the layout manager is linear.
     */
    fun RecyclerView.smoothScrollRecycler(speed: Float = 100f) {
        val lm = layoutManager as? LinearLayoutManager ?: return
        val displayMetricsInches = speed
        val smoothScroller = object : LinearSmoothScroller(context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return displayMetricsInches / displayMetrics.densityDpi
            }
        }
        smoothScroller.targetPosition = 0
        lm.startSmoothScroll(smoothScroller)
    }

    /**
     * Creates and starts the hold scroll only if none is running and the tracker reports a hold. A
     * null target index or a null scroller leaves `currentScroll` unchanged.
     */
    private fun startScroll(
        direction: ScrollDirection,
        recyclerView: FocusAwareRecyclerView
    ) {
        val currentState = buttonHoldTracker.currentState
        if (currentScroll?.isRunning == true) return

        if (currentState is HoldState.Hold) {
            val targetIndex = scrollCalculator.getScrollOffset(direction, recyclerView)

            if (targetIndex != null) {
                currentScroll = scrollCalculator.createScroller(
                    direction,
                    targetIndex,
                    scrollCalculator.getMaxDuration(direction),
                    recyclerView,
                    scrollTracker
                ).also {
                    it?.start()
                }
            }
        }
    }

    /**
     * Scales the shared interpolator by how long the key has been held; a missing duration counts
     * as 0 ms.
     */
    private fun updateScrollSpeed(currentDirection: ScrollDirection) {
        val heldTime = buttonHoldTracker.currentState.holdDuration()
        val speed = scrollCalculator.getSpeedMultiplier(currentDirection, heldTime ?: 0L)
        scrollTracker.setScale(speed)
    }

    /**
     * Clears the shared hold state and stops the key-up job and hold animation; any pending settle
     * animation keeps running.
     */
    private fun cancelScrolling() {
        buttonHoldTracker.reset()
        scrollJob?.cancel()
        currentScroll?.stop()
        scrollTracker.reset()
    }

    override fun onInterceptFocusSearch(
        fastScrollRecyclerView: FocusAwareRecyclerView,
        focused: View?,
        focusDirection: Int,
        secondaryRecyclerView: FocusAwareRecyclerView?
    ): Boolean {
        val direction = ScrollDirection.fromFocusDirection(
            focusDirection,
        ) ?: return false

        val currentKeyHoldState = buttonHoldTracker.currentState

        // Only a hold takes over focus search; taps fall through to normal focus handling.
        if (currentKeyHoldState !is HoldState.Hold) return false

        if (direction.orientation != supportedScrollOrientation) return false

        // A horizontal direction picks the FastScrollHorizontalRecyclerView, and a vertical one
        // picks a recycler that is not one. A null secondary never matches, because null is never
        // equal to a Boolean.
        val recyclerView = listOf(fastScrollRecyclerView, secondaryRecyclerView).firstOrNull {
                view ->
            view?.isFastScrollRecycler() == direction.isHorizontal()
        } ?: return false

        // A missing next position becomes NO_POSITION (-1), so position 0 is checked as a real
        // first item.
        val nextItemPosition = recyclerView.findNextPosition(
            direction
        ) ?: RecyclerView.NO_POSITION

        val nextView = recyclerView.layoutManager?.findViewByPosition(nextItemPosition)
        val focusedChild = recyclerView.focusedChild
        val vertical = direction.toFocusCode()

        // The fallback lookup feeds only the interceptors; the focusable check below still uses
        // `nextView`.
        val nextViewResolved = nextView ?: recyclerView.findNextFocus(
            recyclerView.focusedChild,
            focusDirection,
            allowScrollIntoView = false
        )

        val isDisallowFocusSearch = recyclerView.runFocusSearchInterceptors(
            focusedChild,
            vertical,
            nextViewResolved
        )

        val isFocusable = recyclerView.isFocusableChild(nextView, vertical)

        // When a running hold scroll was stopped, false lets the caller carry on with its own
        // focus handling.
        if (handleStopInfinityScroll(
                isFocusable,
                isDisallowFocusSearch,
                nextItemPosition,
                nextView,
                focused,
                recyclerView,
                direction
        )) return false

        // Hold-scroll starts only when the next item exists, is not focusable, is not position 0
        // and no interceptor disallows the search. The result of shouldCancelScroll decides whether
        // this search is intercepted.
        if (isFocusable || nextItemPosition == 0 || nextView == null || isDisallowFocusSearch) {
            return false
        } else {
            startScroll(direction, recyclerView)

            // A missing focused child counts as offset 0 and size 0 in the cancel decision.
            val currentViewStart = recyclerView.focusedChild?.getOffset(direction.orientation) ?: 0f
            val currentViewSize = recyclerView.focusedChild?.getSize(direction.orientation) ?: 0
            val nextViewSize = nextView.getSize(direction.orientation).toFloat()

            return scrollCalculator.shouldCancelScroll(
                direction,
                currentViewStart,
                currentViewSize,
                nextViewSize
            )
        }
    }

    override fun onInterceptKeyEvent(
        event: KeyEvent?,
        focused: View?,
        currentRecycler: FocusAwareRecyclerView
    ): Boolean? {
        // A null event returns false, while every other unhandled case returns null.
        if (event == null) return false
        val currentKeyHoldState = buttonHoldTracker.currentState
        val direction = event.fromKeyEvent() ?: return null

        if (containsSecurityGridView(focused)) return null
        if (supportedScrollOrientation != direction.orientation) return null
        // A key-up without a hold (a tap: its down left the state Unknown) is ignored and does not reach the hold tracker.
        if (currentKeyHoldState !is HoldState.Hold && event.action == KeyEvent.ACTION_UP) return null

        updateScrollSpeed(direction)

        // Also true on the first event, when `lastDirection` is null. A new direction with nothing
        // left to scroll drops the current hold before the tracker sees this event.
        if (lastDirection != direction && !scrollController.canScroll()) {
            cancelScrolling()
        }

        // The tracker is updated after the speed is set, so the speed uses the hold duration from
        // before this event.
        buttonHoldTracker.onKeyEvent(event)

        lastDirection = direction
        if (event.action == KeyEvent.ACTION_UP) {
            onKeyUp(direction, currentRecycler)
        }
        // Key events are observed but never consumed here.
        return null
    }

    /**
     * Whenever a child is selected, it is settled with a forward vertical direction, whatever the
     * key direction was.
     */
    override fun onChildSelected(recyclerView: FocusAwareRecyclerView) {
        scope.launch {
            scrollToItemAfterStop(
                ScrollDirection.verticalForward,
                recyclerView.focusedChild,
                recyclerView
            )
        }
    }

    /**
     * These fields are static, so all resolvers share one hold tracker and can stop animations
     * started by another instance.
     */
    companion object {
        private var currentScroll: ScrollAnimation? = null
        private var pendingScroll: ScrollAnimation? = null
        private val buttonHoldTracker = ButtonHoldTracker()
    }


    /**
     * Holds the shared behavior and scope, so each recycler only supplies its position provider
     * and orientation.
     */
    class ScrollResolverFactory(
        private val scrollCalculator: ScrollBehavior,
        private val scope: CoroutineScope,
    ) {
        fun create(
            scrollControler: ScrollPositionProvider,
            supportedScrollDirection: ScrollDirection.Orientation
        ): DefaultScrollResolver {
            return DefaultScrollResolver(
                scrollControler,
                scrollCalculator,
                scope,
                supportedScrollDirection
            )
        }

    }
}

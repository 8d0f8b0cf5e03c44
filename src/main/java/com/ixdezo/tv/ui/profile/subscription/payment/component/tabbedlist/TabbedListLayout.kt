/*
 * A leanback BrowseFrameLayout that reads two recycler ids and three flags from XML, finds the
 * recyclers after inflation, and intercepts focus searches so left and right presses can switch
 * tabs. The tab controls only work after bind supplies the controllers. Until then, left and right
 * fall back to the normal result, and selectTab and reorderTab do nothing. Attributes are read in
 * init, the recyclers and focus listener are set up in onFinishInflate, and bind can be called at
 * any later point.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.component.tabbedlist

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.leanback.widget.BrowseFrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.focus.FocusCoordinator
import app.focus.ListController
import app.focus.PositionProvider
import app.focus.TabController
import app.focus.TabCycleNavigator
import app.injection.AttributeIds

class TabbedListLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BrowseFrameLayout(context, attrs, defStyle) {

    private var primaryRecycler: RecyclerView? = null
    private var secondaryRecycler: RecyclerView? = null

    private var focusCoordinator: FocusCoordinator? = null
    private var tabCycleNavigator: TabCycleNavigator? = null

    private val config = Config()

    /**
     * These defaults apply when there is no attribute set or an attribute is missing; the recycler
     * ids stay null unless they are given.
     */
    private inner class Config {
        var primaryRecyclerId: Int? = null
        var secondaryRecyclerId: Int? = null
        var tabKeyEnabled: Boolean = true
        var focusOnStart: Boolean = true
        var blockFocusOut: Boolean = true
    }

    init {
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        context.obtainStyledAttributes(attrs, AttributeIds.TABBED_LIST_LAYOUT).apply {
            config.primaryRecyclerId =
                if (hasValue(3)) {
                    getResourceId(3, 0)
                } else {
                    null
                }
            config.secondaryRecyclerId =
                if (hasValue(1)) {
                    getResourceId(1, 0)
                } else {
                    null
                }
            config.tabKeyEnabled = getBoolean(0, config.tabKeyEnabled)
            config.focusOnStart = getBoolean(4, config.focusOnStart)
            config.blockFocusOut = getBoolean(2, config.blockFocusOut)
        }.recycle()
    }

    private fun findRecyclers() {
        // A null id skips the lookup; an id with no matching descendant also leaves the field
        // null.
        primaryRecycler = config.primaryRecyclerId?.let { findViewById(it) }
        secondaryRecycler = config.secondaryRecyclerId?.let { findViewById(it) }
    }

    private fun installFocusSearchListener() {
        setOnFocusSearchListener { focused, direction ->
            var target: View? = focused

            if (config.blockFocusOut) {
                target = null
            }

            // Left and right switch tabs; the focus stays on the current view when a tab was switched
            if (config.tabKeyEnabled) {
                when (direction) {
                    View.FOCUS_LEFT -> {
                        // A true result means a tab was switched, so the focused view itself is
                        // returned; a false result, or no navigator before bind, keeps whatever
                        // result was chosen above.
                        target = if (tabCycleNavigator?.selectPreviousTab() == true) {
                            focused
                        } else {
                            target
                        }
                    }
                    View.FOCUS_RIGHT -> {
                        target = if (tabCycleNavigator?.selectNextTab() == true) {
                            focused
                        } else {
                            target
                        }
                    }
                }
            }
            target
        }
    }

    fun bind(
        positionProvider: PositionProvider,
        tabController: TabController,
        listController: ListController
    ) {
        // Calling bind again replaces both helpers; the coordinator and the navigator share the
        // same tabController.
        focusCoordinator = FocusCoordinator(
            positionProvider,
            tabController,
            listController
        )
        tabCycleNavigator = TabCycleNavigator(tabController)
    }

    fun selectTab(index: Int) {
        // Does nothing until bind has run.
        focusCoordinator?.selectTabAt(index)
    }

    fun reorderTab(index: Int) {
        // Also does nothing until bind has run.
        focusCoordinator?.reorderItem(index)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findRecyclers()
        // Runs after the children are inflated, so findViewById can reach recyclers declared
        // inside this layout.
        installFocusSearchListener()
    }
}

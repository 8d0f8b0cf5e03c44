/*
 * Decides where directional focus goes from a RecyclerView: inside it, into a nested container, to
 * an outside listener, or to a menu opened through openMenuContract. focusSearch asks the subclass
 * hook shouldHandleFocusSearch first, takes RecyclerView's own candidate, and compares the focused
 * view's tag with the candidate's tag to tell leaving a group from moving within it. Subclasses
 * supply position notification and nested lookup, which run in that order.
 */
package tv.oneplusone.core.ui.tv.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.settings.AnimationSetting as AnimationState
import app.menu.OpenMenuContract
import focus.FocusSearchResult
import focus.FocusablePositionChangedListener
import focus.OutsideFocusSearchListener
import app.settings.animation.AnimationSettingsPreferences
import tv.oneplusone.core.ui.tv.recycler.models.FocusedAdapterType
import app.tv.focus.isAncestorOfNullable
import app.tv.focus.isFocusableChild
import kotlin.Lazy

abstract class BaseFocusedRecyclerView(context: Context, attrs: AttributeSet?, defStyleAttr: Int): RecyclerView(context, attrs, defStyleAttr) {

    var outsideFocusSearchListener: OutsideFocusSearchListener? = null
        set(value) {
            field = value
        }

    var focusablePositionChangedListener: FocusablePositionChangedListener? = null
        set(value) {
            field = value
        }

    var animationSettingPreferences: AnimationSettingsPreferences? = null
        set(value) {
            field = value
        }

    var openMenuContract: OpenMenuContract? = null
        set(value) {
            field = value
        }

    open var maxItemsInRow: Int = 10

    var hasInfinityRow = false
        set(value) {
            field = value
        }

    /**
     * -1 means no explicit size; isAtInfinityRowEnd then uses maxItemsInRow + 1 as the row length.
     */
    var infinityRowItemsSize: Int = -1
        set(value) {
            field = value
        }

    abstract val recyclerType: FocusedAdapterType

    /**
     * Read once on first access, so preferences assigned after that are not reflected unless this
     * Lazy is replaced.
     */
    var animation: Lazy<Boolean> = lazy { isAnimationEnabled() }

    /**
     * False when no preferences are set or the setting is anything other than Enabled.
     */
    private fun isAnimationEnabled(): Boolean = animationSettingPreferences?.run {
        animationSetting.let { state ->
            when (state) {
                is AnimationState.Enabled -> true
                else -> false
            }
        }
    } ?: false

    /**
     * Whether moving left from [previous] starts at the last column of an infinity row
     */
    private fun isAtInfinityRowEnd(direction: Int, previous: View): Boolean {
        // runCatching turns an exception from getChildAdapterPosition into -1 below.
        val position = runCatching { getChildAdapterPosition(previous) }

        val lastItem = maxItemsInRow

        val actualPosition = if (position.isSuccess) {
            position.getOrNull() ?: -1
        } else {
            -1
        }

        // Example: with infinityRowItemsSize 5, position 9 gives column 4, which equals 5 - 1;
        // with -1 and maxItemsInRow 10 the divisor is 11 and the last column is 10. A failed getChildAdapterPosition
        // gives -1, which never matches.
        val positionColumn = actualPosition.rem(infinityRowItemsSize.takeIf { it > -1 } ?: (lastItem + 1))

        return hasInfinityRow && direction == View.FOCUS_LEFT && positionColumn == (infinityRowItemsSize.takeIf { it > -1 }
            ?.minus(1) ?: lastItem)
    }

    abstract fun shouldHandleFocusSearch(focused: View?, direction: Int): Boolean
    open fun resolveOutsideFocus(focused: View?, direction: Int, previous: View?): View? {
        // A Target result supplies the view; Unhandled or no listener keeps RecyclerView's
        // candidate.
        return when (val result = outsideFocusSearchListener?.focusSearch(focused, direction)) {
            is FocusSearchResult.Target -> result.view
            FocusSearchResult.Unhandled -> previous
            null -> previous
        }
    }
    abstract fun findFocusInNestedContainer(foundByParent: View, direction: Int): View?
    abstract fun notifyFocusPositionChanged(foundByParent: View, scrollDirection: Int)

    override fun focusSearch(focused: View?, direction: Int): View? {
        // Returning null offers no next view from this recycler.
        if (shouldHandleFocusSearch(focused, direction).not()) return null

        val previous = super.focusSearch(focused, direction)

        val previousTag = focused?.tag
        val currentTag = previous?.tag

        // With no candidate, the tags still differ when the focused view has a non-null tag;
        // pressing left then opens the menu.
        if (previous == null) {
            return when {
                previousTag != currentTag -> when(direction) {
                    View.FOCUS_LEFT -> openMenuContract?.openMenu()
                    else -> null
                }
                else -> null
            }
        }

        if (previous != focused && isAncestorOfNullable(previous)) {
            // The infinity-row check runs before isFocusableChild, so the menu opens even where
            // the candidate would count as a focusable child.
            if (isAtInfinityRowEnd(direction, previous)) {
                return openMenuContract?.openMenu()
            } else if (isFocusableChild(previous, direction)) {
                return null
            }

            // Runs before findFocusInNestedContainer, which in VerticalFocusedRecycledView reads
            // the position that this notification reports to the listener.
            notifyFocusPositionChanged(previous, direction)

            return findFocusInNestedContainer(previous, direction) ?: previous
        }

        // Reached when the candidate is the focused view itself or fails isAncestorOfNullable; a
        // tag change counts as leaving the group, and only left opens the menu.
        return if (previousTag != currentTag) {
            when (direction) {
                View.FOCUS_LEFT -> openMenuContract?.openMenu()
                else -> null
            }
        } else {
            resolveOutsideFocus(focused, direction, previous)
        }
    }

    companion object {
    }
}

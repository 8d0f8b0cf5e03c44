/*
 * Pairs an orientation with a direction so scroll and focus code can treat a D-pad move as one
 * value, and the four companion instances cover every combination. The class has no equals
 * override, so separately built instances with equal fields are unequal, and callers should
 * compare orientation or step instead.
 */
package tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll

class ScrollDirection(
    val orientation: Orientation,
    val direction: Direction
) {
    companion object {
        val horizontalForward = ScrollDirection(Orientation.Horizontal, Direction.Forward)
        val verticalBackward = ScrollDirection(Orientation.Vertical, Direction.Backward)
        val horizontalBackward = ScrollDirection(Orientation.Horizontal, Direction.Backward)
        val verticalForward = ScrollDirection(Orientation.Vertical, Direction.Forward)
    }

    fun isHorizontal() = orientation == Orientation.Horizontal
    fun isVertical() = orientation == Orientation.Vertical

    /**
     * Forward gives 1 and Backward gives -1, so callers add step to an index to move one item
     * either way.
     */
    val step: Int
        get() = when (direction) {
            is Direction.Forward -> 1
            else                 -> -1
        }

    /**
     * Prints the simple class names of the singletons, e.g. orientation=Vertical,
     * direction=Forward.
     */
    override fun toString(): String = buildString {
        append("orientation=")
        append(orientation::class.simpleName)
        append(", direction=")
        append(direction::class.simpleName)
    }


    sealed class Orientation {
        object Horizontal : Orientation()
        object Vertical : Orientation()
    }

    sealed class Direction {
        object Forward : Direction()
        object Backward : Direction()
    }
}

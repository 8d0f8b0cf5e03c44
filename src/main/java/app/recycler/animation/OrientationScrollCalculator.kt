/*
 * Picks the horizontal delegate for horizontal directions and the vertical one otherwise, null
 * included; open so that subclasses can override single methods.
 */
package app.recycler.animation

import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.ScrollDirection

open class OrientationScrollCalculator(
    private val horizontalScrollCalculator: ScrollBehavior,
    private val verticalScrollCalculator: ScrollBehavior,
) : DelegatingScrollBehavior() {
    override fun selectBehavior(direction: ScrollDirection?): ScrollBehavior =
        if (direction != null && direction.isHorizontal()) {
            horizontalScrollCalculator
        } else {
            verticalScrollCalculator
        }
}

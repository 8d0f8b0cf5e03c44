/*
 * Finds a scroll target pair for a D-pad key code, and reports whether scrolling is possible.
 */
package tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll;

import kotlin.Pair;

public interface ScrollPositionProvider {

  Pair findScrollTarget(int dpadKeyCode);

  boolean canScroll();
}

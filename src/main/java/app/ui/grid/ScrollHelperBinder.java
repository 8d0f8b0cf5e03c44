/*
 * Writes the given DefaultScrollResolver factory into the fragment's gridScrollHelper field; a
 * null fragment throws NullPointerException.
 */
package app.ui.grid;

import tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll.DefaultScrollResolver;

public abstract class ScrollHelperBinder {

    public static void setGridScrollHelper(BaseGridFragment fragment, DefaultScrollResolver.ScrollResolverFactory gridScrollHelper) {
        fragment.gridScrollHelper = gridScrollHelper;
    }
}

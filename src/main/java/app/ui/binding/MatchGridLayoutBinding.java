/*
 * Wraps match_grid_layout: a FrameLayout root with a MotionLayout grid and a FrameLayout skeleton
 * container. inflate builds the tree and bind looks up both children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** Binding of layout/match_grid_layout: the match centre's panels and its skeleton's container. */
public final class MatchGridLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final MotionLayout matchGrid;
  public final FrameLayout skeletonContainer;

  private MatchGridLayoutBinding(FrameLayout rootView, MotionLayout matchGrid, FrameLayout skeletonContainer) {
    this.rootView = rootView;
    this.matchGrid = matchGrid;
    this.skeletonContainer = skeletonContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static MatchGridLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.match_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups use plain findViewById with no presence check, so an id that does not resolve leaves
   * that field null rather than throwing. The root must still be a FrameLayout for the cast.
   */
  public static MatchGridLayoutBinding bind(View rootView) {
    return new MatchGridLayoutBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.matchGrid), rootView.findViewById(R.id.skeletonContainer));
  }
}

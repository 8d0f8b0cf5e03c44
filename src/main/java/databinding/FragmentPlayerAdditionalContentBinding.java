/*
 * Inflates or binds the player overlay. It exposes a guideline, an info frame, a nested header
 * binding, a top arrow, a content frame and the grid as typed fields. bind fetches six ids in
 * array order and throws on the first missing one. The constructor then picks the views out by
 * index, so the array order and the indexes must match. The root ConstraintLayout is exposed
 * twice, as rootView and containerLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdezo.tv.R;

import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollVerticalRecycledView;

/**
 * The content grid over the player (layout fragment_player_additional_content): the info
 * panel with its header and top arrow, the guideline that places it, and the grid.
 */
public final class FragmentPlayerAdditionalContentBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final ConstraintLayout containerLayout;
  public final Guideline guideline;
  public final FrameLayout infoContainerFrame;
  public final GridItemInfoBinding headerBinding;
  public final ImageView arrowViewTop;
  public final FrameLayout contentContainer;
  public final FastScrollVerticalRecycledView gridRecycler;

  /**
   * views holds the six entries from bind. Index 2 is wrapped as a GridItemInfoBinding, which
   * throws unless that view is a FrameLayout.
   */
  private FragmentPlayerAdditionalContentBinding(ConstraintLayout rootView, View[] views) {
    this.rootView = rootView;
    // The same object as rootView, not a separate child.
    this.containerLayout = rootView;
    // A Guideline is a view in the tree, so it is found by id like any other child.
    this.guideline = (Guideline) views[0];
    this.infoContainerFrame = (FrameLayout) views[1];
    this.headerBinding = GridItemInfoBinding.bind(views[2]);
    this.arrowViewTop = (ImageView) views[3];
    this.contentContainer = (FrameLayout) views[4];
    this.gridRecycler = (FastScrollVerticalRecycledView) views[5];
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPlayerAdditionalContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_player_additional_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPlayerAdditionalContentBinding bind(View rootView) {
    // The grid recycler is sixth here, so the constructor reads it as views[5]. Inserting an id in
    // the middle shifts every later index.
    int[] ids = {R.id.player_content_guideline, R.id.player_content_info_container, R.id.player_content_header,
        R.id.player_content_arrow_top, R.id.player_content_content_container, R.id.player_content_grid_recycler};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // The loop stops at the first missing id, so the ids after it are not checked.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    return new FragmentPlayerAdditionalContentBinding((ConstraintLayout) rootView, views);
  }
}

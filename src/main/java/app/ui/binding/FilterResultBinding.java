/*
 * Binds the filter_result layout by looking up every required view through one generic find
 * helper, which throws as soon as an id is missing. The toolbar views are grouped into two nested
 * holders. ToolbarRoot wraps the toolbar frame and builds a Toolbar from that same frame, so the
 * back-row ids are searched only beneath it. The item info view is found here and then handed to
 * GridItemInfoBinding.bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdezo.tv.R;

import databinding.GridItemInfoBinding;
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollVerticalRecycledView;

/**
 * The home grid (layout filter_result): the toolbar (logo, or back button and title), the focused
 * item's info header, the centre guideline, the skeleton container and the grid.
 */
public final class FilterResultBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final Guideline centerGuideline;
  public final GridItemInfoBinding gridItemInfo;
  public final FrameLayout skeletonContainer;
  public final FastScrollVerticalRecycledView gridRecycler;
  public final ToolbarRoot toolbarRoot;

  /** The toolbar: the logo of the home area, or the back row of the other areas. */
  public static final class ToolbarRoot {
    public final FrameLayout root;
    public final ImageView toolbarLogoView;
    public final Toolbar toolbar;

    /**
     * The root must be a FrameLayout. The logo and back-row views are searched only under it, so
     * they must sit inside home_grid_toolbar_root.
     */
    ToolbarRoot(View root) {
      this.root = (FrameLayout) root;
      this.toolbarLogoView = find(root, R.id.home_grid_toolbar_logo);
      this.toolbar = new Toolbar(root);
    }
  }

  /** The back row: its container, the back button and the area's title. */
  public static final class Toolbar {
    public final View toolbarBackContainer;
    public final ImageView toolbarBackButton;
    public final TextView toolbarTitle;

    /**
     * All three views are required. find throws on the first absent id, in the order container,
     * back button, title.
     */
    Toolbar(View root) {
      this.toolbarBackContainer = find(root, R.id.home_grid_toolbar_back_container);
      this.toolbarBackButton = find(root, R.id.home_grid_toolbar_back_button);
      this.toolbarTitle = find(root, R.id.home_grid_toolbar_title);
    }
  }

  private FilterResultBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    // Lookups run in field order and stop at the first missing id. If a layout lacks several
    // views, only the earliest one in this sequence is reported.
    this.centerGuideline = find(rootView, R.id.home_grid_center_guideline);
    this.gridItemInfo = GridItemInfoBinding.bind(find(rootView, R.id.home_grid_item_info));
    this.skeletonContainer = find(rootView, R.id.home_grid_skeleton_container);
    this.gridRecycler = find(rootView, R.id.home_grid_recycler);
    this.toolbarRoot = new ToolbarRoot(find(rootView, R.id.home_grid_toolbar_root));
  }

  /**
   * The cast is unchecked because of erasure. A view of the wrong type does not fail here; it
   * fails with ClassCastException at the assignment in the calling code.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View root, int id) {
    View view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // getResourceName turns the int id into its package:type/name form, so the message names the
      // absent view.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return (T) view;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FilterResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params during inflation; addView attaches the root afterwards
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.filter_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast throws ClassCastException. All child checks
   * happen in the constructor.
   */
  public static FilterResultBinding bind(View rootView) {
    return new FilterResultBinding((ConstraintLayout) rootView);
  }
}

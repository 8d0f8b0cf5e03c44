/*
 * Holds typed references to the views of the browse_grid layout: a progress bar, a horizontal grid
 * and a nested toolbar binding. inflate builds the view tree and hands its root to bind. bind
 * looks up each required child by id in a fixed order. It either returns a binding holding all of
 * them or throws, naming the first id it could not find.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ixdezo.tv.base.AppBrowseHorizontalGridView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BrowseGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppBrowseHorizontalGridView grid;

  @NonNull
  public final ToolbarBinding toolbar;

  private BrowseGridBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress,
      @NonNull AppBrowseHorizontalGridView grid, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.progress = progress;
    this.grid = grid;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowseGridBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the root afterwards still gives the root
    // layout params from parent. It also lets bind receive the inflated root rather than the
    // parent, which inflate returns when it attaches.
    View root = inflater.inflate(R.layout.browse_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowseGridBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so a break out of the labelled block
    // leaves the first missing id here for the error message.
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.appBrowseHorizontalGridView;
      AppBrowseHorizontalGridView appBrowseHorizontalGridView = ViewBindings.findChildViewById(rootView, id);
      if (appBrowseHorizontalGridView == null) {
        break missingId;
      }

      id = R.id.toolbar_browse;
      View toolbarBrowse = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBrowse == null) {
        break missingId;
      }
      ToolbarBinding bindingToolbarBrowse = ToolbarBinding.bind(toolbarBrowse);

      // The root is cast to FrameLayout, so a layout whose root is another type fails here with a
      // ClassCastException rather than with the missing-id error.
      return new BrowseGridBinding((FrameLayout) rootView, progress, appBrowseHorizontalGridView,
          bindingToolbarBrowse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

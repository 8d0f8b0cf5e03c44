/*
 * Binds the grid_container layout: a FrameLayout root holding a horizontal grid and a controls
 * section bound through GridControlsBinding. inflate creates the tree and defers to bind. bind
 * looks up the grid first and the controls second, and throws with the first missing id.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixdezo.tv.base.AppBrowseHorizontalGridView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GridContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBrowseHorizontalGridView grid;

  @NonNull
  public final GridControlsBinding controls;

  private GridContainerBinding(@NonNull FrameLayout rootView,
      @NonNull AppBrowseHorizontalGridView grid, @NonNull GridControlsBinding controls) {
    this.rootView = rootView;
    this.grid = grid;
    this.controls = controls;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added only when requested, so this method can pass the
    // root, not the parent, to bind.
    View root = inflater.inflate(R.layout.grid_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.grid;
      AppBrowseHorizontalGridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.tv_top;
      View tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }
      // The controls field is filled from the view with id tv_top. The field name and the id
      // differ, so look for tv_top in the layout when changing this section.
      GridControlsBinding bindingTvTop = GridControlsBinding.bind(tvTop);

      return new GridContainerBinding((FrameLayout) rootView, grid, bindingTvTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

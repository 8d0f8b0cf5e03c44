/*
 * Wraps speed_test_check_connection: a BrowseFrameLayout root and a progress bar. inflate builds
 * the tree and passes it to bind, which requires the progress bar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

/** Holds the views of the speed_test_check_connection layout that the code looks up. */
public final class SpeedTestCheckConnectionBinding implements ViewBinding {
  private final BrowseFrameLayout rootView;
  /**
   * Not looked up: the constructor assigns rootView here, so it and getRoot() are the same object.
   */
  public final BrowseFrameLayout browseFrame;
  public final ProgressBar progressBar;

  private SpeedTestCheckConnectionBinding(BrowseFrameLayout rootView, ProgressBar progressBar) {
    this.rootView = rootView;
    this.browseFrame = rootView;
    this.progressBar = progressBar;
  }

  @Override
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  public static SpeedTestCheckConnectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.speed_test_check_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is one required child, so no labelled block is needed. An absent progress bar throws
   * with progress_bar's full resource name, and the root must be a BrowseFrameLayout for the cast.
   */
  public static SpeedTestCheckConnectionBinding bind(View rootView) {
    int id = R.id.progress_bar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SpeedTestCheckConnectionBinding((BrowseFrameLayout) rootView, progressBar);
  }
}

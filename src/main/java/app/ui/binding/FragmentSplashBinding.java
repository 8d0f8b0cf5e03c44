/*
 * Binds fragment_splash by looking up seven required views from parallel arrays: ids lists the
 * resource ids, and views receives each match at the same index. The loop throws on the first
 * absent id, so the constructor only ever sees a full array. Each slot is then cast to its field
 * type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdezo.tv.R;

/**
 * The splash screen's views (layout fragment_splash): the loading view with its progress and
 * message, the dimmed background and the two error panels.
 */
public final class FragmentSplashBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final FrameLayout content;
  public final View splashLoadingView;
  public final ProgressBar progress;
  public final TextView message;
  public final View rootBackground;
  public final ComposeView errorViewContainer;
  public final ComposeView horizontalErrorViewContainer;

  private FragmentSplashBinding(FrameLayout rootView, FrameLayout content, View splashLoadingView,
      ProgressBar progress, TextView message, View rootBackground, ComposeView errorViewContainer,
      ComposeView horizontalErrorViewContainer) {
    this.rootView = rootView;
    this.content = content;
    this.splashLoadingView = splashLoadingView;
    this.progress = progress;
    this.message = message;
    this.rootBackground = rootBackground;
    this.errorViewContainer = errorViewContainer;
    this.horizontalErrorViewContainer = horizontalErrorViewContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentSplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params during inflation; addView attaches afterwards and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSplashBinding bind(View rootView) {
    // The order is fixed and matters: slot 0 becomes content, 1 the loading view, 2 the progress
    // bar, 3 the message, 4 the background, and 5 and 6 the two compose containers. Reordering ids
    // without reordering the casts below would hand views to the wrong fields.
    int[] ids = {R.id.splash_content, R.id.splash_loading_view, R.id.splash_progress, R.id.splash_message,
        R.id.splash_root_background, R.id.splash_error_view_container, R.id.splash_horizontal_error_view_container};
    View[] views = new View[ids.length];
    // Lookups stop at the first miss. For example, if splash_progress at index 2 is absent, the
    // exception names it and indexes 3 to 6 are never searched.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // Each cast throws ClassCastException if a found view has another type. Slots 1 and 4 stay
    // plain View and accept any type.
    return new FragmentSplashBinding((FrameLayout) rootView, (FrameLayout) views[0], views[1], (ProgressBar) views[2],
        (TextView) views[3], views[4], (ComposeView) views[5], (ComposeView) views[6]);
  }
}

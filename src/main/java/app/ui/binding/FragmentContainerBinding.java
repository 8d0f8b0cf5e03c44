/*
 * Binds a layout whose FrameLayout root contains a progress bar and two fragment container views.
 * inflate builds the view tree from the fragment_container layout, optionally attaches it to a
 * parent, then hands the root to bind. bind finds the children by id and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView primaryFragmentContainer;

  /**
   * This is the same object as the root view, not a separate child; bind fills it by casting
   * rootView.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FragmentContainerView secondaryFragmentContainer;

  private FragmentContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView primaryFragmentContainer,
      @NonNull FrameLayout containerLayout, @NonNull ProgressBar progressBar,
      @NonNull FragmentContainerView secondaryFragmentContainer) {
    this.rootView = rootView;
    this.primaryFragmentContainer = primaryFragmentContainer;
    this.containerLayout = containerLayout;
    this.progressBar = progressBar;
    this.secondaryFragmentContainer = secondaryFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root, with the
    // parent only supplying layout parameters, which is what bind needs; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_container, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.primary_fragment_container;
      FragmentContainerView primaryFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (primaryFragmentContainer == null) {
        break missingId;
      }

      // The cast runs after the first lookup succeeds, so a wrong root type shows up as a
      // ClassCastException only once primary_fragment_container has been found.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.secondary_fragment_container;
      FragmentContainerView secondaryFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFragmentContainer == null) {
        break missingId;
      }

      return new FragmentContainerBinding((FrameLayout) rootView, primaryFragmentContainer,
          containerLayout, progressBar, secondaryFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

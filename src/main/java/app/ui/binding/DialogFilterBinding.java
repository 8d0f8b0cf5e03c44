/*
 * Inflates or wraps the dialog_filter layout and exposes its root frame, the required content
 * container and a progress view. bind checks the container before the constructor runs. Progress
 * is looked up inside the constructor with findViewById, which gives null rather than throwing
 * when the id is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdezo.tv.R;

/** Binding for the filter dialog: a frame whose content container hosts the filter screens. */
public final class DialogFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  /** The progress overlay the payment dialog (which shares this layout) shows while it loads. */
  @NonNull
  public final View progress;

  /**
   * The constructor receives only the root and the container; progress is searched for anywhere in
   * the root's subtree.
   */
  private DialogFilterBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.progress = rootView.findViewById(R.id.progress);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use the parent for layout params without attaching.
    // Attaching happens through addView afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterBinding bind(@NonNull View rootView) {
    // When the lookup fails, the int id becomes its full resource name for the exception message,
    // so a layout lacking content_container fails at bind time instead of at first use.
    int id = R.id.content_container;
    FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
    if (contentContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new DialogFilterBinding((FrameLayout) rootView, contentContainer);
  }
}

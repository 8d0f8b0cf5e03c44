/*
 * Inflates right_dialog, a ConstraintLayout root with a FrameLayout dialog container, and binds
 * both in the same method. There is no bind method, so the binding is only made from a fresh
 * inflation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdezo.tv.R;

/** Binds right_dialog: a ConstraintLayout root with the frame that holds the dialog content. */
public final class RightDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout dialogContainer;

  private RightDialogBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout dialogContainer) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RightDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root. It is added to parent before the
    // container lookup, so if the container is missing the view is already attached when the
    // exception is thrown.
    View root = inflater.inflate(R.layout.right_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    FrameLayout container = ViewBindings.findChildViewById(root, R.id.dialog_container);
    // The message carries the literal text dialog_container instead of a name resolved from
    // resources.
    if (container == null) {
      throw new NullPointerException("Missing required view with ID: dialog_container");
    }
    return new RightDialogBinding((ConstraintLayout) root, container);
  }
}

package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/**
 * The sign-in dialog's layout: the root frame (the sign-in steps' container) over the frame
 * content_view that the first screen is placed in; container and getRoot() are the same object.
 */
public final class LoginDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private LoginDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.container = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new LoginDialogBinding((FrameLayout) root);
  }
}

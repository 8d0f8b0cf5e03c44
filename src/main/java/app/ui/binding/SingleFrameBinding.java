/*
 * Binds a layout that is just a FrameLayout with no named children, so the binding exposes only
 * its root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

public final class SingleFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SingleFrameBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleFrameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.single_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleFrameBinding bind(@NonNull View rootView) {
    // Explicit guard: a null root throws NullPointerException with the message "rootView" instead
    // of failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookups are done. Any FrameLayout is accepted, and other view types throw
    // ClassCastException here.
    return new SingleFrameBinding((FrameLayout) rootView);
  }
}

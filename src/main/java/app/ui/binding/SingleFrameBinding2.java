/*
 * Gives typed access to a FrameLayout root that contains one required FrameLayout child,
 * activity_content. inflate builds the tree from single_frame2 and passes it to bind, which
 * returns a binding only when the child is present.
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

public final class SingleFrameBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityContent;

  private SingleFrameBinding2(@NonNull FrameLayout rootView, @NonNull FrameLayout activityContent) {
    this.rootView = rootView;
    this.activityContent = activityContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleFrameBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the call returns the inflated FrameLayout rather than the parent;
    // attaching is then done separately.
    View root = inflater.inflate(R.layout.single_frame2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleFrameBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // With a single lookup, a break can only mean activity_content is missing, so the message
    // always names that id.
    missingId: {
      id = R.id.activity_content;
      FrameLayout activityContent = ViewBindings.findChildViewById(rootView, id);
      if (activityContent == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout fails here.
      return new SingleFrameBinding2((FrameLayout) rootView, activityContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
